/*
 * Reports a failed fee-quote RPC response to the given callback, forwarding the error's
 * message and code, and using 0 as the code when the response carries no error.
 */
package com.zendetor.erc4337.biconomy

import com.zendetor.base.data.RpcOutput
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import com.zendetor.base.model.Erc4337FeeQuote

internal fun reportFeeQuoteRpcFailure(
    callback: WebServiceCallback<SignOutput>,
    respFeeQuotes: RpcOutput<ArrayList<Erc4337FeeQuote>>
) {
    callback.failure(
        WebServiceError(
            respFeeQuotes.error?.errorMsg ?: "",
            respFeeQuotes.error?.code ?: 0
        )
    )
}
