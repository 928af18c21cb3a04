/*
 * Reports a failed send response to the callback; when the response has no error object, the
 * message defaults to "send failed" and the code to 500.
 */
package com.zendetor.erc4337.biconomy

import com.zendetor.base.data.RpcOutput
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError

internal fun SignAndSendCallback.reportSendResultFailure(
    callback: WebServiceCallback<SignOutput>,
    resp: RpcOutput<String>
) {
    callback.failure(
        WebServiceError(
            resp.error?.errorMsg ?: "send failed",
            resp.error?.code ?: 500
        )
    )
}
