/*
 * Reports an exception from the send step as a failure with code 500, using "Error" as the message
 * when the exception has none.
 */
package com.zendetor.erc4337.biconomy

import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError

internal fun SignAndSendCallback.reportSendError(
    callback: WebServiceCallback<SignOutput>,
    e: Exception
) {
    callback.failure(
        WebServiceError(
            e.message ?: "Error",
            500
        )
    )
}
