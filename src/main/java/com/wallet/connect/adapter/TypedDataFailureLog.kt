/*
 * Logs a failed request's throwable message with Android's Log.e under the WalletConnect tag,
 * using fixed text when it has none.
 */
package com.wallet.connect.adapter

import android.util.Log
import com.walletconnect.sign.client.Sign

internal class TypedDataFailureLog(
    private val error: Sign.Model.Error
) {
    fun execute() {
        val message = error.throwable.localizedMessage ?: "Error trying to send request"
        Log.e("WalletConnect", message)
    }
}
