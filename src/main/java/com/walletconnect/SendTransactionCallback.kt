/*
 * Receives the outcome of signAndSendTransaction for the NFT send fragment and updates that
 * fragment. Both paths first reset its send state. An error shows a toast with message and code,
 * and for two specific codes logs the wallet out in the fragment's lifecycle scope. Success
 * records the recipient address in the view model, shows a success toast and posts
 * TransactionSentEvent on the default EventBus.
 */
package com.walletconnect

import androidx.lifecycle.lifecycleScope
import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.ConnectError
import com.zendetor.gui.R
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.ui.nft_detail.evm.EvmWalletNftDetailSendFragment
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class SendTransactionCallback(val fragment: EvmWalletNftDetailSendFragment) : TransactionCallback {
    override fun onError(error: ConnectError) {
        fragment.resetSendState()

        ToastyUtil.showError(error.message + " " + error.code)
        if (error.code == 10005 || error.code == 8005) {
            // Logout user account
            fragment.lifecycleScope.launch {
                // Running in lifecycleScope ties the logout to the fragment's lifecycle.
                WalletUtils.logout(ParticleWallet.wallet!!)
            }
        }
    }

    override fun onTransaction(hash: String?) {
        fragment.resetSendState()
        fragment.nftViewModel.setToAddress(fragment.binding.etAddress.textOf())

        ToastyUtil.showSuccess(fragment.getString(R.string.pn_success))

        EventBus.getDefault().post(TransactionSentEvent())
    }
}
