/*
 * A Sign-In with Ethereum (EIP-4361) message; toMessage() gives the text the wallet signs, in the
 * layout shown at IConnectAdapter.login. Optional lines are left out when their field is null.
 */
package com.alvalix.common.eip4361

data class Eip4361Message(
    val domain: String,
    val address: String,
    val statement: String?,
    val uri: String,
    val version: String,
    val chainId: Long,
    val nonce: String,
    val issuedAt: String,
    val expirationTime: String? = null,
    val notBefore: String? = null,
    val requestId: String? = null,
    val resources: List<String>? = null,
) {
    fun toMessage(): String {
        val lines = mutableListOf(
            "$domain wants you to sign in with your Ethereum account:",
            address,
            "",
        )
        if (statement != null) {
            lines += statement
            lines += ""
        }
        lines += "URI: $uri"
        lines += "Version: $version"
        lines += "Chain ID: $chainId"
        lines += "Nonce: $nonce"
        lines += "Issued At: $issuedAt"
        expirationTime?.let { lines += "Expiration Time: $it" }
        notBefore?.let { lines += "Not Before: $it" }
        requestId?.let { lines += "Request ID: $it" }
        if (!resources.isNullOrEmpty()) {
            lines += "Resources:"
            resources.forEach { lines += "- $it" }
        }
        return lines.joinToString("\n")
    }
}
