/*
 * What the auth page is asked to sign: the signing method and the message (hex, a transaction,
 * or a JSON list of transactions). Method holds the method names the page knows.
 */
package com.zendetor.network.service.model

data class SignInput(
    val method: String,
    val message: String
) {
    enum class Method(val value: String) {
        personalSign("personal_sign"),
        signMessage("signMessage"),
        personalSignUnique("personal_sign_uniq"),
        signTransaction("signTransaction"),
        signAllTransactions("signAllTransactions"),
        ethSendTransaction("eth_sendTransaction"),
        signAndSendTransaction("signAndSendTransaction"),
        signTypedData("eth_signTypedData")
    }
}
