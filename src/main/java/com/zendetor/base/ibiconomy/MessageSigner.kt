/*
 * The owner of a smart account as the smart-account service sees it: its EOA address, and the
 * signing of a message or of typed data, answered through the callback.
 */
package com.zendetor.base.ibiconomy

import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback

interface MessageSigner {
    fun eoaAddress(): String

    fun signMessage(message: String, callback: WebServiceCallback<SignOutput>)

    fun signTypedData(message: String, callback: WebServiceCallback<SignOutput>)
}
