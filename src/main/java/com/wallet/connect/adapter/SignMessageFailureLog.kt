/*
 * Logs a failed request through Timber under the WalletConnect tag, falling back to fixed text
 * when the throwable has no message.
 */
package com.wallet.connect.adapter

import com.walletconnect.sign.client.Sign
import timber.log.Timber

internal class SignMessageFailureLog(
    private val error: Sign.Model.Error
) {
    fun execute() {
        val message = error.throwable.localizedMessage ?: "Error trying to send request"
        Timber.tag("WalletConnect").e(message)
    }
}
