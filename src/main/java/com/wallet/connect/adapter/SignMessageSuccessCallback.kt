/*
 * Hands the result of a successful JSON-RPC signing response straight to the SignCallback, without
 * decoding or checking it.
 */
package com.wallet.connect.adapter

import com.alvalix.common.SignCallback
import com.walletconnect.sign.client.Sign

internal class SignMessageSuccessCallback(
    private val callback: SignCallback,
    private val successResult: Sign.Model.JsonRpcResponse.JsonRpcResult
) {
    fun execute() {
        callback.onSigned(successResult.result)
    }
}
