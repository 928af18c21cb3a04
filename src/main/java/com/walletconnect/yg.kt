/*
 * View model of the send screen: c holds the WalletSendParams it was opened with.
 */
package com.walletconnect

import androidx.lifecycle.ViewModel
import com.zendetor.gui.ui.send.WalletSendParams

class yg : ViewModel() {
    var c: WalletSendParams? = null
}
