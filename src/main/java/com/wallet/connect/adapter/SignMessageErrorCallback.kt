/*
 * Reports a JSON-RPC error returned for a signing request to the SignCallback as
 * ConnectError.Custom, passing the wallet's code and message through unchanged.
 */
package com.wallet.connect.adapter

import com.alvalix.common.SignCallback
import com.alvalix.common.model.ConnectError
import com.walletconnect.sign.client.Sign

internal class SignMessageErrorCallback(
    private val callback: SignCallback,
    private val errorResult: Sign.Model.JsonRpcResponse.JsonRpcError
) {
    fun execute() {
        callback.onError(ConnectError.Custom(errorResult.code, errorResult.message))
    }
}
