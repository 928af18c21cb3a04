/*
 * Receives the outcome of signAndSendTransaction for the EVM send screen and for the NFT send
 * fragment. On the send screen both paths hide loading, success shows the hash and failure the
 * error message and code. On the NFT fragment both paths first reset its send state; an error
 * shows a toast with message and code, and success records the recipient address in the view
 * model, shows a success toast and posts TransactionSentEvent on the default EventBus. For two
 * specific codes an error also logs the wallet out in the fragment's lifecycle scope.
 */
package com.walletconnect

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.ConnectError
import com.zendetor.gui.R
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.ui.nft_detail.evm.EvmWalletNftDetailSendFragment
import com.zendetor.gui.ui.send.fragment.WalletEvmSendFragment
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

internal class SendTransactionCallback(val fragment: Fragment) : TransactionCallback {
    override fun onError(error: ConnectError) {
        if (fragment is EvmWalletNftDetailSendFragment) {
            fragment.resetSendState()

            ToastyUtil.showError(error.message + " " + error.code)
        } else {
            (fragment as WalletEvmSendFragment).hideLoading()
            fragment.showError(error.message, error.code)
        }
        if (error.code == 10005 || error.code == 8005) {
            // Logout user account
            fragment.lifecycleScope.launch {
                // Running in lifecycleScope ties the logout to the fragment's lifecycle.
                WalletUtils.logout(ParticleWallet.wallet!!)
            }
        }
    }

    override fun onTransaction(hash: String?) {
        if (fragment is WalletEvmSendFragment) {
            fragment.hideLoading()
            fragment.showTransaction(hash)
            return
        }
        fragment as EvmWalletNftDetailSendFragment
        fragment.resetSendState()
        fragment.nftViewModel.setToAddress(fragment.binding.etAddress.text.toString())

        ToastyUtil.showSuccess(fragment.getString(R.string.pn_success))

        EventBus.getDefault().post(TransactionSentEvent())
    }
}
