/*
 * Fetches the Solana swap transactions for the current quote and asks the connected wallet adapter
 * to sign them all at once. Signatures go to SignedTransactionsCoroutine. Any failure stops and
 * dismisses the shared loading dialog held in LoadingDialogHolder and shows an error toast,
 * whether it is thrown while building the request or reported by the adapter. Only the adapter
 * error path also calls owner.onSignFailed().
 */
package com.walletconnect

import androidx.lifecycle.lifecycleScope

import com.alvalix.common.SignAllCallback
import com.alvalix.common.model.ConnectError
import com.blankj.utilcode.util.LogUtils
import com.zendetor.api.getSolana
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.R
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils

import kotlinx.coroutines.launch

class SwapAndSignCoroutine(val owner: AAFeeDialogFragment) {
    suspend fun run() {
        try {
            val solanaService = ParticleNetwork.getSolana()
            val address = ParticleNetwork.getUserPublicKey()
            // quoteInfo must be set on the view model before run(); if it is null, the !! throws
            // and the catch block below reports it.
            val quoteInfo = owner.viewModel.solanaQuote!!
            val trans = solanaService.swapGetTransactions(address, quoteInfo)
            val data = trans.map { it.serialized }.toTypedArray()
            WalletUtils.getConnectAdapter(ParticleWallet.wallet!!)!!.signAllTransactions(
                ParticleNetwork.getUserPublicKey(),
                data,
                object : SignAllCallback {
                    override fun onSigned(signatures: List<String>) {
                        LogUtils.d("walletlog", "onSigned:$signatures")
                        // Signing reports back through a callback, so the next suspending step is
                        // launched on the owner's lifecycleScope and is cancelled if that
                        // lifecycle is destroyed.
                        owner.lifecycleScope.launch { SignedTransactionsCoroutine(signatures, owner).run() }
                    }

                    override fun onError(error: ConnectError) {
                        LoadingDialogHolder.animation?.stop()
                        LoadingDialogHolder.dialog?.dismiss()
                        LogUtils.d("walletlog", "onError:$error")
                        ToastyUtil.showError(error.message)
                        owner.onSignFailed()
                    }
                }
            )
        } catch (e: Exception) {
            LoadingDialogHolder.animation?.stop()
            LoadingDialogHolder.dialog?.dismiss()
            // If the exception has no message, the toast shows the generic failure string.
            ToastyUtil.showError(e.message ?: owner.getString(R.string.pn_failed))
            e.printStackTrace()
        }
    }
}
