/*
 * The swap's confirm sheet: the amounts swapped, the minimum received at the slippage, and Confirm,
 * which signs and sends the swap transaction through the wallet's connect adapter; in smart-account
 * mode the approve and swap go together, paid as the fee choice screen picks; on Solana the quote's
 * transactions are signed all at once (SwapAndSignCoroutine). The hash goes back to the swap screen.
 */
package com.walletconnect

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.alvalix.common.IConnectAdapter
import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.ConnectError
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ibiconomy.FeeModeCustom
import com.zendetor.base.ibiconomy.FeeModeGasless
import com.zendetor.base.model.Erc4337FeeQuote
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.ui.swap.SwapActivity
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Three ways out of the loading dialog are shown here: hideLoading from the fee screen's cancel,
 * and the direct path's two callbacks; the other paths get this fragment and can call hideLoading
 * or onSignFailed.
 */
class AAFeeDialogFragment : BaseBindingFragment<PnFragmentSwapConfirmDialogBinding>(R.layout.pn_fragment_swap_confirm_dialog) {
    val viewModel: SwapQuoteRepository by activityViewModels()
    /**
     * Set by send on the direct EVM path from the selected wallet; null when ConnectAdapterFactory
     * finds no wallet, and then the ?. call signs nothing.
     */
    var connectAdapter: IConnectAdapter? = null
    /** Smart-account mode: the encoded transactions (FeeQuoteLambda), the fee choice and whether they are being signed. */
    var transactions: MutableList<String>? = null
    /**
     * True from the moment a fee mode is chosen and the send coroutine starts; cleared by
     * onSignFailed and hideLoading.
     */
    var signing = false
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started. Code 500 carries the chosen Erc4337FeeQuote under
     * ChoiceERC4337FeeQuoteInfo, 501 means gasless, and any other code, such as a back press,
     * hides the loading dialog and sends nothing.
     */
    val launcherResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val feeMode = when (result.resultCode) {
            500 -> FeeModeCustom(result.data!!.getParcelableExtra<Erc4337FeeQuote>("ChoiceERC4337FeeQuoteInfo")!!)
            501 -> FeeModeGasless()
            else -> return@registerForActivityResult hideLoading()
        }
        signing = true
        // Runs in the fragment's lifecycleScope, so the send is cancelled if the fragment is
        // destroyed.
        lifecycleScope.launch { QuickSendTransaction(this@AAFeeDialogFragment, feeMode).send() }
    }

    override fun initView() {
        val from = viewModel.fromToken!!
        val to = viewModel.toToken!!
        // Both quote fields are decimal strings in the to-token's smallest unit, later scaled by
        // to.decimals.
        val received = BigInteger(if (ParticleNetwork.isEvmChain()) viewModel.swapResult!!.toTokenAmount else viewModel.solanaQuote!!.outAmount)
        // Parsing the text form keeps the value as written: 0.5 stays 0.5, and 1.0 becomes 1 after
        // stripTrailingZeros.
        val slippage = BigDecimal(viewModel.slippage.toString()).stripTrailingZeros()
        binding.tvFromAmount.text = AmountFormatter.format(viewModel.amount, from.decimals, "-", " " + from.symbol, 9)
        binding.tvToAmount.text = AmountFormatter.format(received, to.decimals, "+", " " + to.symbol, 9)
        // slippage is a percentage, and movePointLeft(2) turns 0.5 into 0.005. A quote of 1000000
        // then gives 1000000 × 0.995 = 995000, and toBigInteger drops any fraction.
        val min = BigDecimal(received).multiply(BigDecimal.ONE - slippage.movePointLeft(2)).toBigInteger()
        binding.tvMinReceived.text = getString(R.string.pn_swap_min_received, AmountFormatter.format(min, to.decimals, "", " " + to.symbol, 9))
        binding.tvSlippage.text = getString(R.string.pn_swap_slippage, slippage.toPlainString())
    }

    override fun setListeners() {
        binding.close.setOnClickListener { dismissAllowingStateLoss() }
        binding.btConfirm.setOnClickListener { lifecycleScope.launch { send() } }
    }

    /**
     * Non-EVM chains go to SwapAndSignCoroutine. Smart-account mode starts FeeQuoteLambda with a
     * new empty transactions list. Otherwise the quote's tx is signed and sent here through the
     * wallet's adapter.
     */
    private suspend fun send() {
        // Throws if the sheet is hosted by any activity other than SwapActivity.
        val swapActivity = requireActivity() as SwapActivity
        LoadingDialogHolder.show(swapActivity)
        if (!ParticleNetwork.isEvmChain()) return SwapAndSignCoroutine(this).run()
        if (ParticleNetwork.isBiconomyModeEnable()) {
            transactions = mutableListOf()
            return FeeQuoteLambda(this)()
        }
        val tx = viewModel.swapResult!!.tx
        val transaction = SwapTransactionBuilder.buildEvmTransaction(tx.data, tx.to, tx.value)
        connectAdapter = ConnectAdapterFactory.create(ParticleWallet, WalletUtils)
        connectAdapter?.signAndSendTransaction(ParticleNetwork.getUserPublicKey(), transaction, object : TransactionCallback {
            override fun onTransaction(transactionHash: String?) {
                hideLoading()
                // Allowing state loss lets the sheet close even when the callback arrives after
                // the activity saved its state.
                dismissAllowingStateLoss()
                swapActivity.onSwapSent(transactionHash!!)
            }

            override fun onError(error: ConnectError) {
                hideLoading()
                ToastyUtil.showError(error.message)
            }
        })
    }

    /**
     * Unlike hideLoading, leaves the loading dialog on screen.
     */
    fun onSignFailed() {
        signing = false
    }

    /**
     * Each holder member is skipped when null.
     */
    fun hideLoading() {
        LoadingDialogHolder.animation?.stop()
        LoadingDialogHolder.dialog?.dismiss()
        signing = false
    }
}
