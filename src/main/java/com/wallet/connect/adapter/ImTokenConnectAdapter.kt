/*
 * Describes the imToken wallet to the shared WalletConnect adapter base through its name, icon,
 * website and wallet enum entries. Readiness is recomputed on each read from the active chain type
 * and whether the imToken package exists on the device.
 */
package com.wallet.connect.adapter

import com.alvalix.common.ConnectManager
import com.alvalix.common.model.WalletReadyState
import com.alvalix.common.utils.AppUtils
import com.wallet.connect.adapter.model.MobileWCWallet
import com.wallet.connect.adapter.model.MobileWCWalletName

class ImTokenConnectAdapter: BaseWalletConnectAdapter() {
    override val name: String
        get() = MobileWCWallet.imToken.name
    override val icon: String
        get() = "https://static.wallet-assets.example/wallet-icons/ImToken.png"
    override val url: String
        get() = "https://token.im"
    override val mobileWallet: MobileWCWallet
        get() = MobileWCWallet.imToken
    override val mobileWalletType: MobileWCWalletName
        get() = MobileWCWalletName.ImToken
    override val readyState: WalletReadyState
        get() {
            // Unsupported takes priority: only when ConnectManager.chainType is in supportChains
            // is the package looked up, giving Installed or NotDetected.
            return if (supportChains.contains(ConnectManager.chainType)) {
                if (AppUtils.isAppInstalled(
                        ConnectManager.context,
                        MobileWCWallet.imToken.packageName
                    )
                ) WalletReadyState.Installed
                else WalletReadyState.NotDetected
            } else {
                WalletReadyState.Unsupported
            }
        }
}
