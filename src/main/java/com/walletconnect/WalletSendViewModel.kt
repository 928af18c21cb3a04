/*
 * View model of the send screen: params holds the WalletSendParams it was opened with; a sent
 * transfer's receiver is kept as the chain's recent address.
 */
package com.walletconnect

import androidx.lifecycle.ViewModel
import com.zendetor.gui.ui.send.WalletSendParams

class WalletSendViewModel : ViewModel() {
    var params: WalletSendParams? = null

    fun saveAddress(address: String) = RecentAddressCache.saveRecent(address)
}
