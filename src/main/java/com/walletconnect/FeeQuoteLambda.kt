/*
 * Builds the transactions for a swap, asks for fee quotes on them, and opens a fee-choice screen
 * with the result. invoke appends an encoded approval transaction, if there is one, and then the
 * swap transaction to fragment.transactions. It sends that list with the wallet's EOA address to
 * rpcGetFeeQuotes. Each entry is EIP1559TransactionData or LegacyTransactionData depending on the
 * chain's evm1559support flag. On any failure the shared LoadingDialogHolder dialog is closed and
 * an error toast is shown.
 */
package com.walletconnect

import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.EIP1559TransactionData
import com.zendetor.base.model.LegacyTransactionData
import com.zendetor.base.utils.toHexStr
import com.zendetor.gui.R
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.ui.dialog.aafee.AAFeeChoiceActivity
import com.zendetor.gui.utils.ToastyUtil

/**
 * Holds only the fragment; swap data, the transaction list and the result launcher are read from
 * it on every call.
 */
class FeeQuoteLambda(private val fragment: AAFeeDialogFragment) {

    /**
     * Suspends while the quote request runs, so it must be called from a coroutine, and
     * fragment.transactions must already be non-null.
     */
    suspend operator fun invoke() {

        try {
            val swap = fragment.viewModel.swapResult;
            val approve = fragment.viewModel.approvedInfo

            // The approval transaction, if there is one, is queued before the swap itself.
            if (approve != null) {
                fragment.transactions!!.add(
                    (if (ParticleNetwork.chainInfo.chainName.evm1559support)
                        EIP1559TransactionData(
                            ParticleNetwork.chainId.toString().toHexStr(),
                            ParticleWallet.getEOAPublicAddress(ParticleNetwork),
                            approve.tx!!.to,
                            approve.tx!!.value,
                            approve.tx!!.data
                        )
                    else
                        LegacyTransactionData(
                            ParticleNetwork.chainId.toString().toHexStr(),
                            ParticleWallet.getEOAPublicAddress(ParticleNetwork),
                            approve.tx!!.to,
                            approve.tx!!.value,
                            approve.tx!!.data
                        )
                    ).encode()
                )
            }

            // The swap is added after any approval, so the quote covers both in the order they
            // will run; a null swapResp throws here and ends in the catch below.
            fragment.transactions!!.add(
                (if (ParticleNetwork.chainInfo.chainName.evm1559support)
                    EIP1559TransactionData(
                        ParticleNetwork.chainId.toString().toHexStr(),
                        ParticleWallet.getEOAPublicAddress(ParticleNetwork),
                        swap!!.tx.to,
                        swap!!.tx.value,
                        swap!!.tx.data
                    )
                else
                    LegacyTransactionData(
                        ParticleNetwork.chainId.toString().toHexStr(),
                        ParticleWallet.getEOAPublicAddress(ParticleNetwork),
                        swap!!.tx.to,
                        swap!!.tx.value,
                        swap!!.tx.data
                    )
                ).encode()
            )

            // The whole list held by the fragment is quoted at once, not only the entries added
            // above.
            val resultFeeQuotes =
                ParticleNetwork.getBiconomyService()
                    .rpcGetFeeQuotes(ParticleWallet.getEOAPublicAddress(ParticleNetwork), fragment.transactions!!)
            // On success the loading dialog is left open and the quotes go straight to the
            // launched activity.
            if (resultFeeQuotes.isSuccess) {
                fragment.launcherResult.launch(
                    AAFeeChoiceActivity.createIntent(fragment.requireContext(), resultFeeQuotes.result)
                )
            } else {
                LoadingDialogHolder.animation?.stop()
                LoadingDialogHolder.dialog?.dismiss()
                // Uses the generic failure string when the error carries no message.
                ToastyUtil.showError(resultFeeQuotes.error?.errorMsg ?: fragment.getString(R.string.pn_failed))
            }
        } catch (e: Exception) {
            // Any throw, including a null tx, ends the same way as a failed quote, and the stack
            // trace is also printed.
            LoadingDialogHolder.animation?.stop()
            LoadingDialogHolder.dialog?.dismiss()
            ToastyUtil.showError(e.message ?: fragment.getString(R.string.pn_failed))
            e.printStackTrace()
        }
    }
}
