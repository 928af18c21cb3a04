/*
 * Turns an unsuccessful gasless-transaction RPC response into a failure on the send callback.
 */
package com.zendetor.erc4337.biconomy

import com.zendetor.base.data.GaslessTransaction
import com.zendetor.base.data.RpcOutput
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError

internal fun rpcResponseFailure(
    sendCallback: WebServiceCallback<SignOutput>,
    transResp: RpcOutput<GaslessTransaction>,
) {
    // Absent error details fall back to an empty message and code 500, so a null error yields ("",
    // 500).
    sendCallback.failure(
        WebServiceError(
            transResp.error?.errorMsg ?: "",
            transResp.error?.code ?: 500
        )
    )
}
