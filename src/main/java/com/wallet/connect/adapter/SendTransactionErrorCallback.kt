/*
 * Forwards a JSON-RPC error returned for a sent transaction to the caller's TransactionCallback as
 * ConnectError.Custom, keeping the wallet's code and message.
 */
package com.wallet.connect.adapter

import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.ConnectError
import com.walletconnect.sign.client.Sign

internal class SendTransactionErrorCallback(
    private val callback: TransactionCallback,
    private val errorResult: Sign.Model.JsonRpcResponse.JsonRpcError
) {
    fun execute() {
        callback.onError(ConnectError.Custom(errorResult.code, errorResult.message))
    }
}
