/*
 * Handles the outcome of a swap approval transaction sent through a connect adapter. On error it
 * closes the shared loading dialog and shows the message; for two codes it also logs out the
 * current wallet. When a hash arrives, it asks the activity up to three times whether the
 * transaction succeeded. On success it converts the entered amount by the from-token's decimals
 * and passes it, with the quote's provider, to the activity's approve-success step. It then
 * refreshes the approval state and views.
 */
package com.walletconnect

import androidx.lifecycle.lifecycleScope
import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.ConnectError
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.zendetor.gui.ui.swap.SwapActivity
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class SwapTransactionCallback(private val activity: SwapActivity) : TransactionCallback {

    override fun onError(error: ConnectError) {
        LoadingDialogHolder.animation?.stop()
        LoadingDialogHolder.dialog?.dismiss()

        ToastyUtil.showError(error.message)
        // These error codes log the current wallet out
        if (error.code == 10005 || error.code == 8005) {
            activity.lifecycleScope.launch {
                WalletUtils.logout(ParticleWallet.wallet!!)
            }
        }
    }

    override fun onTransaction(transactionHash: String?) {
        activity.lifecycleScope.launch {
            try {
                // Check the transaction result up to three times
                var index = 1
                var approved = activity.isTransactionSuccess(transactionHash!!)
                // With index starting at 1, the check runs at most three times, once before the
                // loop and up to twice more, stopping at the first success.
                while (index < 3 && !approved) {
                    index += 1
                    approved = activity.isTransactionSuccess(transactionHash!!)
                }
                if (!approved) {
                    ToastyUtil.showError(activity.getString(R.string.pn_approve_failed))
                    return@launch
                }

                val amount = activity.binding.etAmount.text.toString().ifEmpty { "0" }.toDouble()
                val amountInWei = amount.toSmallestUnit(activity.viewModel.fromToken!!.decimals)

                SwapActivity.onApproveSuccess(activity, amountInWei, activity.viewModel.evmQuote!!.provider)
                SwapActivity.updateApproveState(activity)
                SwapActivity.updateViews(activity)
            } catch (e: CancellationException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
                ToastyUtil.showError(e.message ?: activity.getString(R.string.pn_failed))
            } finally {
                LoadingDialogHolder.animation?.stop()
                LoadingDialogHolder.dialog?.dismiss()
            }
        }
    }

}
