/*
 * Forwards a message and code chosen by the caller, unchanged, to the callback as one
 * WebServiceError failure.
 */
package com.zendetor.erc4337.biconomy

import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError

internal fun reportMessageFailure(
    callback: WebServiceCallback<SignOutput>,
    message: String,
    code: Int
) {
    callback.failure(WebServiceError(message, code))
}
