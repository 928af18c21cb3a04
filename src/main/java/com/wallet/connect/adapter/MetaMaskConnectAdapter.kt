/*
 * Describes MetaMask to the shared WalletConnect adapter base and overrides how a transaction is
 * turned into Session.TxData. Both EIP-1559 and legacy transaction data are mapped field by field
 * onto the same twelve-argument constructor, so the request sent to the wallet has one shape for
 * either kind. Readiness is recomputed on each read from the current chain type and whether the
 * MetaMask package is installed.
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

class MetaMaskConnectAdapter: BaseWalletConnectAdapter() {
    override val name: String
        get() = MobileWCWallet.metaMask.name
    override val icon: String
        get() = "https://static.wallet-assets.example/wallet-icons/MetaMask.png"
    override val url: String
        get() = "https://metamask.io"
    override val mobileWallet: MobileWCWallet
        get() = MobileWCWallet.metaMask
    override val mobileWalletType: MobileWCWalletName
        get() = MobileWCWalletName.MetaMask

    // EIP-1559 transactions pass maxFeePerGas where legacy ones pass gasPrice
    override fun createTxData(transaction: ITransactionData): Session.TxData {
        // Only EIP1559TransactionData gets its own branch, and every other ITransactionData falls
        // through to the legacy mapping.
        when (transaction) {
            is EIP1559TransactionData ->
                return Session.TxData(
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
                    transaction.gasLimit,
                )
            else -> {
                // This cast throws ClassCastException when the transaction is neither EIP-1559 nor
                // legacy data, so callers must pass one of those two types.
                val legacyTransaction = transaction as LegacyTransactionData
                // The argument slots match the EIP-1559 branch: the fifth and eighth to tenth are
                // always null, and chainId and gasLimit come last.
                return Session.TxData(
                    legacyTransaction.from,
                    legacyTransaction.to,
                    legacyTransaction.nonce,
                    legacyTransaction.gasPrice,
                    null,
                    legacyTransaction.value,
                    legacyTransaction.data,
                    null,
                    null,
                    null,
                    legacyTransaction.chainId,
                    legacyTransaction.gasLimit,
                )
            }
        }
    }

    override val readyState: WalletReadyState
        get() {
            // When ConnectManager.chainType is not in supportChains, the result is Unsupported
            // without checking the device; otherwise the MetaMask package decides between
            // Installed and NotDetected.
            return if (supportChains.contains(ConnectManager.chainType)) {
                if (AppUtils.isAppInstalled(
                        ConnectManager.context,
                        MobileWCWallet.metaMask.packageName
                    )
                ) WalletReadyState.Installed
                else WalletReadyState.NotDetected
            } else {
                WalletReadyState.Unsupported
            }
        }
}
