/*
 * Writes a failed request's throwable message to the Android error log under the WalletConnect
 * tag, with fixed fallback text.
 */
package com.wallet.connect.adapter

import android.util.Log
import com.walletconnect.sign.client.Sign

internal class SendTransactionFailureLog(
    private val error: Sign.Model.Error
) {
    fun execute() {
        val message = error.throwable.localizedMessage ?: "Error trying to send request"
        Log.e("WalletConnect", message)
    }
}
