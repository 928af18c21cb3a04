/*
 * Sends the Solana swap's transactions with the signatures the wallet made (SwapAndSignCoroutine);
 * the last one's id goes to the swap screen as the swap's hash, or the error shows.
 */
package com.walletconnect

import com.zendetor.api.getSolana
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.ui.swap.SwapActivity
import com.zendetor.gui.utils.ToastyUtil

class SignedTransactionsCoroutine(private val signatures: List<String>, private val owner: AAFeeDialogFragment) {
    suspend fun run() {
        try {
            val ids = ParticleNetwork.getSolana().swapSendTransactions(ParticleNetwork.getUserPublicKey(), owner.viewModel.solanaQuote!!, signatures)
            val swapActivity = owner.requireActivity() as SwapActivity
            owner.hideLoading()
            owner.dismissAllowingStateLoss()
            swapActivity.onSwapSent(ids.last())
        } catch (e: Exception) {
            owner.hideLoading()
            ToastyUtil.showError(e.message ?: owner.getString(R.string.pn_failed))
        }
    }
}
