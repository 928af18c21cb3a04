/*
 * Turns a failed fee-quote RPC response into a failure on the given callback, passing on the
 * response's error message and code, with code 0 when no error is present.
 */
package com.zendetor.erc4337.biconomy

import com.zendetor.base.data.RpcOutput
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import com.zendetor.base.model.Erc4337FeeQuote

internal fun reportFeeQuoteFailure(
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
