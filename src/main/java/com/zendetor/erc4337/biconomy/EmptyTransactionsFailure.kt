/*
 * Reports an empty transaction list to the send callback as a failure with code 0.
 */
package com.zendetor.erc4337.biconomy

import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError

internal fun emptyTransactionsFailure(sendCallback: WebServiceCallback<SignOutput>) {
    sendCallback.failure(
        WebServiceError(
            "transactions is empty",
            0
        )
    )
}
