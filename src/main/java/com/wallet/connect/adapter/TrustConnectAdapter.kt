/*
 * Registers Trust Wallet with the WalletConnect adapter base: name and install package come from
 * MobileWCWallet.getTrust(), icon and url are fixed, and it overrides no transaction conversion.
 */
package com.wallet.connect.adapter

import com.alvalix.common.ConnectManager
import com.alvalix.common.model.WalletReadyState
import com.alvalix.common.utils.AppUtils
import com.wallet.connect.adapter.model.MobileWCWallet
import com.wallet.connect.adapter.model.MobileWCWalletName

class TrustConnectAdapter : BaseWalletConnectAdapter() {

    override val name: String = MobileWCWallet.getTrust().name
    override val icon: String = "https://static.sdk-vendor.example/wallet-icons/Trust.png"
    override val url: String = "https://trustwallet.com"

    override val mobileWallet: MobileWCWallet = MobileWCWallet.getTrust()
    override val mobileWalletType: MobileWCWalletName = MobileWCWalletName.Trust

    /**
     * Chain support is checked before the package lookup, so an unsupported chain yields
     * Unsupported regardless of installation.
     */
    override val readyState: WalletReadyState
        get() {
            return if (supportChains.contains(ConnectManager.chainType)) {
                return if (AppUtils.isAppInstalled(ConnectManager.context, MobileWCWallet.getTrust().packageName)) WalletReadyState.Installed else WalletReadyState.NotDetected
            } else {
                WalletReadyState.Unsupported
            }
        }

}
