/*
 * Loads the cached recent address into the NFT send fragment. If none is found, it hands off to
 * the fragment's no-address handler; otherwise it shows the formatted address.
 */
package com.walletconnect

import android.view.View
import com.zendetor.gui.ui.nft_detail.evm.EvmWalletNftDetailSendFragment

class RecentAddressLoader(private val fragment: EvmWalletNftDetailSendFragment) {

    suspend fun load() {
        fragment.recentAddress = RecentAddressCache.loadRecent()
        if (fragment.recentAddress == null) {
            EvmWalletNftDetailSendFragment.onNoRecentAddress(fragment)
        } else {
            with(fragment.binding) {
                tvRecentAddress.visibility = View.VISIBLE
                tvRecentAddress.text = fragment.recentAddress?.formatAddress
            }
        }
    }

}
