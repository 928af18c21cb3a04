/*
 * After a successful disconnect, hands the disconnected wallet back to the detail fragment's
 * launchWalletCoroutine.
 */
package com.walletconnect

import com.alvalix.common.DisconnectCallback
import com.alvalix.common.model.ConnectError
import com.zendetor.api.infrastructure.db.table.Wallet

class WalletDisconnectCallback(
    private val owner: WalletDetailFragment,
    private val wallet: Wallet
) : DisconnectCallback {
    override fun onDisconnected() {
        WalletDetailFragment.launchWalletCoroutine(owner, wallet)
    }

    override fun onError(error: ConnectError) {
    }
}
