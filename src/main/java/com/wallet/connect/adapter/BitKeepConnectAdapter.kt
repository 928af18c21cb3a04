/*
 * Describes the BitKeep wallet to the shared WalletConnect adapter base by supplying its display
 * name, icon, website and wallet enum entries. Its readiness is computed on every read from the
 * current chain type and whether the BitKeep package is installed on the device.
 */
package com.wallet.connect.adapter

import com.alvalix.common.ConnectManager
import com.alvalix.common.model.WalletReadyState
import com.alvalix.common.utils.AppUtils
import com.wallet.connect.adapter.model.MobileWCWallet
import com.wallet.connect.adapter.model.MobileWCWalletName

class BitKeepConnectAdapter: BaseWalletConnectAdapter() {
    override val name: String
        get() = MobileWCWallet.bitKeep.name
    override val icon: String
        get() = "https://static.wallet-assets.example/wallet-icons/BitKeep.png"
    override val url: String
        get() = "https://bitkeep.com"
    override val mobileWallet: MobileWCWallet
        get() = MobileWCWallet.bitKeep
    override val mobileWalletType: MobileWCWalletName
        get() = MobileWCWalletName.BitKeep
    override val readyState: WalletReadyState
        get() {
            // The chain check comes first: if ConnectManager.chainType is not in supportChains,
            // the result is Unsupported and the installed-app lookup never runs.
            return if (supportChains.contains(ConnectManager.chainType)) {
                if (AppUtils.isAppInstalled(
                        ConnectManager.context,
                        MobileWCWallet.bitKeep.packageName
                    )
                ) WalletReadyState.Installed
                else WalletReadyState.NotDetected
            } else {
                WalletReadyState.Unsupported
            }
        }
}
