/*
 * Receives the outcome of a signed send and updates the EVM send screen: both paths hide loading,
 * success shows the serialized transaction and failure shows the error message and code.
 */
package com.walletconnect

import androidx.lifecycle.lifecycleScope
import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.ConnectError
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.ui.send.fragment.WalletEvmSendFragment
import com.zendetor.gui.utils.WalletUtils
import kotlinx.coroutines.launch

internal class SendTransactionCallback(private val fragment: WalletEvmSendFragment) :
    TransactionCallback {

    override fun onTransaction(serializedTx: String?) {
        fragment.hideLoading()
        fragment.showTransaction(serializedTx)
    }

    override fun onError(error: ConnectError) {
        fragment.hideLoading()
        fragment.showError(error.message, error.code)
        when (error.code) {
            // These two codes also log the wallet out, launched in the fragment's lifecycle scope
            // so it is cancelled if the fragment is destroyed.
            10005, 8005 -> {
                fragment.lifecycleScope.launch {
                    WalletUtils.logout(ParticleWallet.wallet!!)
                }
            }
        }
    }
}
