/*
 * Describes one mobile wallet to the shared WalletConnect adapter base and converts outgoing
 * transactions for it. Its metadata comes from the shared MobileWCWallet record. readyState checks
 * the current chain type first, then whether the wallet's package is installed. createTxData maps
 * either transaction kind into the same Session.TxData layout, choosing where the gas price comes
 * from by runtime type.
 */
package com.wallet.connect.adapter

import com.alvalix.common.ConnectManager
import com.alvalix.common.model.WalletReadyState
import com.alvalix.common.utils.AppUtils
import com.zendetor.base.model.EIP1559TransactionData
import com.zendetor.base.model.LegacyTransactionData
import com.wallet.connect.adapter.model.MobileWCWallet
import com.wallet.connect.adapter.model.MobileWCWalletName
import org.p2p.solanaj.core.ITransactionData
import org.teldevo.Session

class ParticleWalletConnectAdapter : BaseWalletConnectAdapter() {

    override val name: String = MobileWCWallet.getParticleWalletConnect().name
    override val icon: String = "https://connect.sdk-vendor.example/icons/512.png"
    override val url: String = "https://sdk-vendor.example"

    override val mobileWallet: MobileWCWallet = MobileWCWallet.getParticleWalletConnect()
    override val mobileWalletType: MobileWCWalletName = MobileWCWalletName.ParticleWalletConnect

    /**
     * Recomputed on every read from ConnectManager state; the install check runs only when the
     * current chain type is in supportChains, so an unsupported chain reports Unsupported even
     * with the app installed.
     */
    override val readyState: WalletReadyState
        get() {
            return if (supportChains.contains(ConnectManager.chainType)) {
                return if (AppUtils.isAppInstalled(ConnectManager.context, MobileWCWallet.getParticleWalletConnect().packageName)) WalletReadyState.Installed else WalletReadyState.NotDetected
            } else {
                WalletReadyState.Unsupported
            }
        }

    // EIP-1559 transactions pass maxFeePerGas in the gas price slot; unused slots stay null
    override fun createTxData(transaction: ITransactionData): Session.TxData {
        return if (transaction is EIP1559TransactionData) {
            Session.TxData(
                    transaction.from,
                    transaction.to,
                    transaction.nonce,
                    transaction.maxFeePerGas,
                    null,
                    transaction.value,
                    transaction.data,
                    null,
                    null,
                    null,
                    transaction.chainId,
                    transaction.gasLimit
            )
        } else {
            // Anything that is not EIP1559TransactionData lands here, and the cast throws
            // ClassCastException for any other ITransactionData type.
            transaction as LegacyTransactionData
            // gasPrice fills the slot that maxFeePerGas used above, so both branches send the same
            // argument shape.
            Session.TxData(
                    transaction.from,
                    transaction.to,
                    transaction.nonce,
                    transaction.gasPrice,
                    null,
                    transaction.value,
                    transaction.data,
                    null,
                    null,
                    null,
                    transaction.chainId,
                    transaction.gasLimit
            )
        }
    }

}
