/*
 * Logs out every stored wallet whose connect adapter reports its address as no longer connected.
 * Wallets that have no adapter are kept.
 */
package com.walletconnect

import com.zendetor.api.infrastructure.db.table.Wallet
import com.zendetor.api.service.DBService
import com.zendetor.base.EthereumChain
import com.zendetor.base.EthereumChainId
import com.zendetor.gui.utils.WalletUtils

import org.greenrobot.eventbus.EventBus

suspend fun logoutDisconnectedWallets() {
    try {
        val disconnectedWallets = mutableListOf<Wallet>()
        val wallets = DBService.walletDao.getAllWallets()
        for (wallet in wallets) {
            val connectAdapter = WalletUtils.getConnectAdapter(wallet)
            if (connectAdapter != null) {
                if (!connectAdapter.connected(wallet.address)) {
                    disconnectedWallets.add(wallet)
                }
            }
        }

        // Logouts run only after the scan ends, so the stored wallets are not changed mid-scan.
        // Any exception stops the remaining logouts and the event, and is only printed.
        for (disConnectWallet in disconnectedWallets) {
            WalletUtils.logout(disConnectWallet)
        }

        // This event is posted even when no wallet was logged out.
        EventBus.getDefault().post(ChainChangedEvent(EthereumChain(EthereumChainId.Mainnet)))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
