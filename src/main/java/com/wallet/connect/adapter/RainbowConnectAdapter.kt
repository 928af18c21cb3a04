/*
 * Supplies the Rainbow wallet's identity to the common WalletConnect adapter base and shapes
 * transactions for it. name, mobileWallet and the package checked for installation all come from
 * the same MobileWCWallet.getRainbow() record, while icon and url are fixed strings. readyState
 * combines chain support with an install check, and createTxData builds a Session.TxData from
 * either an EIP-1559 or a legacy transaction.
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

class RainbowConnectAdapter : BaseWalletConnectAdapter() {

    override val name: String = MobileWCWallet.getRainbow().name
    override val icon: String = "https://static.sdk-vendor.example/wallet-icons/Rainbow.png"
    override val url: String = "https://rainbow.me"

    override val mobileWallet: MobileWCWallet = MobileWCWallet.getRainbow()
    override val mobileWalletType: MobileWCWalletName = MobileWCWalletName.Rainbow

    /**
     * Evaluated on each access: Unsupported whenever supportChains lacks ConnectManager.chainType,
     * otherwise Installed or NotDetected from the Android package lookup.
     */
    override val readyState: WalletReadyState
        get() {
            return if (supportChains.contains(ConnectManager.chainType)) {
                return if (AppUtils.isAppInstalled(ConnectManager.context,
                                MobileWCWallet.getRainbow().packageName)) WalletReadyState.Installed else WalletReadyState.NotDetected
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
            // The cast fails with ClassCastException for an ITransactionData that is neither
            // EIP-1559 nor legacy.
            transaction as LegacyTransactionData
            // Chain id and gas limit sit in the last two positions for both kinds of transaction.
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
