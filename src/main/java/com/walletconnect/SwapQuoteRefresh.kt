/*
 * Refreshes a swap quote for the entered amount and, depending on the result, either submits the
 * swap or stops at an error or approval step. The amount is converted to the from-token's smallest
 * unit and sent to the quote repository. Outside Biconomy mode, the network fee is then checked
 * against the wallet balance, and a native-token amount may be reduced to keep a reserve.
 * Non-native tokens get an approval check before submission. Every exit path dismisses the shared
 * loading dialog, except the early return when either token is unset.
 */
package com.walletconnect

import com.blankj.utilcode.util.LogUtils
import com.zendetor.api.getEvm
import com.zendetor.api.infrastructure.net.data.ServerException
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.utils.prefixedHexToBigInteger
import com.zendetor.gui.R
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.ui.swap.SwapActivity
import com.zendetor.gui.utils.Constants
import com.zendetor.gui.utils.ToastyUtil
import java.math.BigDecimal
import java.math.BigInteger
import java.util.concurrent.CancellationException
import kotlin.math.pow

/**
 * Fetches a quote for the entered amount, checks the network fee and token approval,
 * then submits the swap.
 */
class SwapQuoteRefresh(
    private val activity: SwapActivity,
    private val amount: Double
) {
    suspend fun run() {
        val repo = activity.viewModel
        // Returns without touching the loading dialog, so any progress shown by the caller stays
        // visible.
        if (repo.fromToken == null || repo.toToken == null) return

        try {
            val smallestAmount = amount.toSmallestUnit(repo.fromToken!!.decimals)
            // A zero amount, for example one that rounds to zero in the token's smallest unit,
            // clears the fee display instead of requesting a quote.
            if (smallestAmount == BigInteger.ZERO) {
                activity.resetFee()
                dismissProgress()
                return
            }
            val quote = try {
                repo.getEvmQuote(
                    repo.fromToken!!.address,
                    repo.toToken!!.address,
                    smallestAmount,
                    "all"
                )
            } catch (err: ServerException) {
                err.printStackTrace()
                ToastyUtil.showError(err.error.message + " " + (err.error.data ?: ""))
                dismissProgress()
                return
            } catch (err: CancellationException) {
                err.printStackTrace()
                dismissProgress()
                return
            } catch (e: Exception) {
                e.printStackTrace()
                ToastyUtil.showError(e.message ?: "")
                dismissProgress()
                return
            }
            // The quote is stored before the null check, so a failed quote also replaces any
            // earlier quote in the repository.
            repo.evmQuote = quote

            if (quote == null) {
                activity.showQuoteError()
                dismissProgress()
                return
            }

            // Quote amounts arrive as integer strings in smallest units and are parsed with
            // BigInteger.
            activity.updateToAmount(BigInteger(quote.toTokenAmount))
            activity.updateAmounts(BigInteger(quote.fromTokenAmount), BigInteger(quote.toTokenAmount))

            val isNative = repo.fromToken!!.address == Constants.NATIVE
            if (!ParticleNetwork.isBiconomyModeEnable()) {
                val evm = ParticleNetwork.getEvm()
                val walletAddr = ParticleNetwork.getUserPublicKey()
                val balance = evm.getBalance(walletAddr)
                val gasPrice = evm.suggestedGasFees().result.high
                val gasToUse = quote.estimatedGas.prefixedHexToBigInteger()
                // The fee is estimatedGas × maxFeePerGas × 10^9; for example, 21000 gas at a
                // maxFeePerGas of 2 gives 42,000,000,000,000.
                val fee = BigDecimal(gasToUse)
                    .multiply(
                        BigDecimal.valueOf(gasPrice.maxFeePerGas.toDouble())
                            .multiply(BigDecimal.valueOf(10.0.pow(9)))
                    )
                activity.updateNetworkFee(fee.toBigInteger())

                if (balance < fee.toBigInteger()) {
                    activity.binding.feeErrorText.text = activity.getString(R.string.pn_not_enough_fee_to_swap)
                    dismissProgress()
                    return
                }

                if (isNative) {
                    // The reserve is six times the fee: with fee 10, amount 95 and balance 100,
                    // 105 exceeds 100, so adjustedAmount becomes 100 − 60 = 40; with balance 50 it
                    // becomes −10 and the swap stops.
                    val maturity = fee.toBigInteger().multiply(BigInteger.valueOf(6L))
                    if (fee.toBigInteger().add(smallestAmount) > balance) {
                        // Amount plus fee exceeds the balance: swap the balance minus six times the fee
                        balance.subtract(maturity).let {
                            activity.adjustedAmount = it
                            if (it < BigInteger.ZERO) {
                                activity.binding.feeErrorText.text = activity.getString(R.string.pn_not_enough_fee_to_swap)
                                dismissProgress()
                                return
                            }
                        }
                    }
                }
            }

            // Starts as true so native-token swaps, which skip the approval check, go straight to
            // submission.
            var isApproved = true
            if (!isNative) {
                val state = activity.checkApproval(repo.fromToken!!.address, smallestAmount, quote.provider)
                isApproved = state.approved
                LogUtils.d("devtag", "检查授权结果：$isApproved")

                activity.approvalInfo = state

                // In Biconomy mode no approval request is made here; the approval info is handed
                // to the repository instead.
                if (!isApproved && !ParticleNetwork.isBiconomyModeEnable()) {
                    activity.requestApproval()
                }
            }

            if (ParticleNetwork.isBiconomyModeEnable()) {
                if (!isApproved) {
                    repo.approvedInfo = activity.approvalInfo
                }
                // adjustedAmount, when set, overrides the converted amount.
                activity.submitSwap(activity.adjustedAmount ?: smallestAmount, quote.provider)
                activity.clearSwapState()
                activity.refreshSwapButton()
            } else {
                if (!isApproved) {
                    // An unapproved token in normal mode ends the quote without submitting,
                    // leaving the approval request pending.
                    activity.finishQuote()
                } else {
                    activity.submitSwap(activity.adjustedAmount ?: smallestAmount, quote.provider)
                    activity.clearSwapState()
                    activity.refreshSwapButton()
                }
            }
            dismissProgress()
            activity.resetSwap()
        } catch (e: ServerException) {
            e.printStackTrace()
            ToastyUtil.showError("${e.error.message} ${e.error.data}")
            dismissProgress()
        } catch (e: Exception) {
            e.printStackTrace()
            if (e !is CancellationException) ToastyUtil.showError(e.message ?: "")
            dismissProgress()
        }
    }

    private fun dismissProgress() {
        // Null-safe calls let this run when no dialog or animation was created.
        LoadingDialogHolder.animation?.stop()
        LoadingDialogHolder.dialog?.dismiss()
    }
}
