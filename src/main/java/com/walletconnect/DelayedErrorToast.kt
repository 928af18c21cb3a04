/*
 * Shows a long error toast joining the message and error code, after a one-second suspending
 * delay.
 */
package com.walletconnect

import com.zendetor.gui.utils.ToastyUtil
import kotlinx.coroutines.delay

class DelayedErrorToast(private val message: String, private val errorCode: Int) {
    suspend fun show() {
        delay(1000L)
        ToastyUtil.showErrorLong("$message $errorCode")
    }
}
