/*
 * Fails the send callback with code 500 when no API key is set, pointing the caller to the init
 * call named in the message.
 */
package com.zendetor.erc4337.biconomy

import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError

internal fun noApiKeyFailure(sendCallback: WebServiceCallback<SignOutput>) {
    sendCallback.failure(
        WebServiceError(
            "No API Key,call ParticleNetwork.initBiconomyMode set it ",
            500
        )
    )
}
