/*
 * Routes a wallet event to the SignCallback: a JSON-RPC result reports the signed value, a
 * JSON-RPC error reports ConnectError.Custom with the wallet's code and message, and any other
 * result is ignored.
 */
package com.wallet.connect.adapter

import com.alvalix.common.SignCallback
import com.alvalix.common.model.ConnectError
import com.walletconnect.sign.client.Sign
import kotlinx.coroutines.Job

internal class SignTypedDataResultHandler(
    private val walletEvent: Sign.Model,
    private val callback: SignCallback,
    private val job: Job?
) {
    fun execute() {
        // Events that are not a SessionRequestResponse return here, so the callback is never
        // called for them.
        val sessionRequestResponse = walletEvent as? Sign.Model.SessionRequestResponse ?: return
        when (val rpcResult = sessionRequestResponse.result) {
            is Sign.Model.JsonRpcResponse.JsonRpcResult -> {
                job?.cancel()
                callback.onSigned(rpcResult.result)
            }

            is Sign.Model.JsonRpcResponse.JsonRpcError -> {
                job?.cancel()
                callback.onError(ConnectError.Custom(rpcResult.code, rpcResult.message))
            }

            else -> Unit
        }
    }
}
