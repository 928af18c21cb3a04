/*
 * Represents the generic WalletConnect option, which names no single wallet app, so it sets no
 * mobileWallet and never checks for an installed package.
 */
package com.wallet.connect.adapter

import com.alvalix.common.model.ChainType
import com.alvalix.common.model.WalletReadyState
import com.wallet.connect.adapter.model.MobileWCWalletName

class WalletConnectAdapter : BaseWalletConnectAdapter() {

    override val name: String = "WalletConnect"
    override val icon: String = "https://static.sdk-vendor.example/wallet-icons/WalletConnect.png"
    override val url: String = "https://walletconnect.com"

    override val mobileWalletType: MobileWCWalletName = MobileWCWalletName.WalletConnect

    override val readyState: WalletReadyState
        get() {
            // Tests support for EVM itself rather than the current chain type, and answers
            // Loadable rather than Installed.
            return if (supportChains.contains(ChainType.EVM)) WalletReadyState.Loadable else WalletReadyState.Unsupported
        }

    /**
     * Returns whatever qrUri holds at call time; this class never assigns it.
     */
    fun qrCodeUri(): String {
        return qrUri
    }

}
