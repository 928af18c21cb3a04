/*
 * Turns a thrown exception into a callback failure that always has code 500 and carries the
 * exception's message.
 */
package com.zendetor.erc4337.biconomy

import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError

internal fun reportSendException(
    callback: WebServiceCallback<SignOutput>,
    e: Exception
) {
    callback.failure(WebServiceError(e.message ?: "", 500))
}
