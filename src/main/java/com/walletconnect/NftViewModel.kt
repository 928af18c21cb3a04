// View model of the NFT grid, the cards' binding variable; on the NFT send screen it keeps a sent NFT's receiver as the recent address.
package com.walletconnect

import androidx.lifecycle.ViewModel

class NftViewModel : ViewModel() {
    fun setToAddress(address: String) = RecentAddressCache.saveRecent(address)
}
