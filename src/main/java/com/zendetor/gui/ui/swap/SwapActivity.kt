/*
 * The swap screen, opened by SwapNavigation and PNRouter.navigatorSwap: the wallet's coin or tokens
 * swapped for another of its chain's tokens at the quote refreshed every 15 s. Swap runs
 * SwapQuoteRefresh (quote, fee check, approval), which hands over to submitSwap and the confirm sheet; on
 * Solana Swap shows the sheet with a fresh quote (submitSolanaSwap), whose transactions are signed all at once.
 */
package com.zendetor.gui.ui.swap

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alvalix.common.IConnectAdapter
import com.walletconnect.AAFeeDialogFragment
import com.walletconnect.ActivitySwapBinding
import com.walletconnect.AmountFormatter
import com.walletconnect.BalanceFetchLambda
import com.walletconnect.LoadingDialogHolder
import com.walletconnect.PriceFetcher
import com.walletconnect.SplTokenRatesFetcher
import com.walletconnect.SwapChoiceDialog
import com.walletconnect.SwapChoiceListener
import com.walletconnect.SwapCountdown
import com.walletconnect.SwapQuoteRefresh
import com.walletconnect.SwapQuoteRepository
import com.walletconnect.SwapTipsDialog
import com.walletconnect.TransactionSender
import com.walletconnect.SwapTransactionBuilder
import com.walletconnect.PnItemWalletChoiceSwapTokenBinding
import com.walletconnect.toSmallestUnit
import com.walletconnect.BaseActivity
import com.zendetor.api.getEvm
import com.zendetor.api.getSolana
import com.zendetor.api.infrastructure.net.data.TransOptBody
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfoRate
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates
import com.zendetor.api.infrastructure.net.data.resp.ApprovedInfo
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ParticleNetwork.getCurrency
import com.zendetor.gui.R
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.utils.Constants
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Screen state lives in two places: the token pair, amount text, slippage, quotes and balance are
 * on the view model, and the countdown, approval and adjusted amount are fields here that
 * SwapQuoteRefresh, SwapCountdown and the companion helpers read and write through the activity
 * reference.
 */
class SwapActivity : BaseActivity<ActivitySwapBinding>(R.layout.pn_activity_swap) {

    /** A token of the pair: its address (Constants.NATIVE for the coin), symbol and decimals. */
    data class SwapToken(val address: String, val symbol: String, val decimals: Int)

    /**
     * Holds the pair (fromToken, toToken), amountText, slippage, the latest evmQuote or
     * solanaQuote, the swap amount and swapResult, and the balance LiveData shown as the network
     * fee.
     */
    val viewModel: SwapQuoteRepository by viewModels()
    /** Seconds left until the quote is fetched again, the tick, and the running quote fetch. */
    var countdown = 15
    /**
     * Milliseconds between polls in isTransactionSuccess; countdown is put back to 15 on every
     * typed change and by resetSwap.
     */
    val tick = 1000L
    var quoteJob: Job? = null
    /** A coin amount lowered to leave the fee (SwapQuoteRefresh), and the approval the from token needs. */
    var adjustedAmount: BigInteger? = null
    /**
     * Null means no approval is known; refreshSwapButton shows Approve only when this is present
     * with approved == false.
     */
    var approvalInfo: ApprovedInfo? = null
    var connectAdapter: IConnectAdapter? = null
    /**
     * The wallet's token rows for the current user, chain name and chain id from the database;
     * loaded in initView and reloaded after a swap is sent, and both the token list and
     * balanceText read it.
     */
    private var tokens = listOf<TokenInfoJoinSplTokenRates>()
    /** Which side the token list picks for: 1 from, 2 to. */
    private var choosing = 0

    /**
     * The token list is attached with no rows (choosing is 0), and the quote countdown starts only
     * after the tokens have loaded.
     */
    override fun initView() {
        binding.rvTokens.adapter = TokenRows()
        showSlippage()
        lifecycleScope.launch {
            tokens = DBService.tokenInfoDao.getAllTokenInfo(ParticleNetwork.getUserPublicKey(), ParticleNetwork.chainName, ParticleNetwork.chainId)
            // By default the pair is the native coin to the first other token; when either is
            // missing the side stays null and refreshQuote returns without a quote.
            viewModel.fromToken = tokens.firstOrNull { it.tokenInfo.address == Constants.NATIVE }?.let(::swapToken)
            viewModel.toToken = tokens.firstOrNull { it.tokenInfo.address != Constants.NATIVE }?.let(::swapToken)
            showTokens()
            // Only non-EVM chains fetch the balance that feeds the network-fee label here.
            if (!ParticleNetwork.isEvmChain()) BalanceFetchLambda(viewModel).fetch()
            SwapCountdown(this@SwapActivity).countdown()
        }
    }

    override fun setListeners() {
        binding.ivBack.setOnClickListener { finish() }
        viewModel.balance.observe(this) { binding.tvNetworkFee.text = getString(R.string.pn_swap_network_fee, it) }
        // Each edit resets the countdown and asks for a new quote; refreshQuote cancels the
        // previous fetch, so only the latest text is quoted.
        binding.etAmount.doAfterTextChanged {
            viewModel.amountText = it.toString()
            countdown = 15
            refreshQuote()
        }
        binding.tvFromToken.setOnClickListener { choose(1) }
        binding.tvToToken.setOnClickListener { choose(2) }
        binding.tvSlippage.setOnClickListener {
            SwapChoiceDialog().apply {
                arguments = bundleOf("KEY" to slippageText())
                listener = SwapChoiceListener { this@SwapActivity.viewModel.slippage = it.toFloat(); showSlippage() }
            }.show(supportFragmentManager, "slippage")
        }
        binding.ivTips.setOnClickListener { SwapTipsDialog().show(supportFragmentManager, "tips") }
        binding.btSwap.setOnClickListener {
            // Text that does not parse as a number makes the button do nothing, so no loading
            // dialog is left open.
            val amount = viewModel.amountText.toDoubleOrNull() ?: return@setOnClickListener
            binding.feeErrorText.text = ""
            LoadingDialogHolder.show(this)
            // The EVM path hands the activity to SwapQuoteRefresh; the Solana path closes the
            // loading dialog itself at the end of submitSolanaSwap.
            lifecycleScope.launch { if (ParticleNetwork.isEvmChain()) SwapQuoteRefresh(this@SwapActivity, amount).run() else submitSolanaSwap(amount) }
        }
    }

    private fun swapToken(token: TokenInfoJoinSplTokenRates) = SwapToken(token.tokenInfo.address, token.symbol, token.tokenInfo.decimals)

    private fun choose(side: Int) {
        // Tapping the open side again closes the list (0); tapping the other side switches to it.
        // Example: choosing 1, tap the to token, choosing becomes 2.
        choosing = if (choosing == side) 0 else side
        binding.rvTokens.isVisible = choosing != 0
        // getItemCount depends on choosing, so the whole list has to be rebound.
        binding.rvTokens.adapter!!.notifyDataSetChanged()
    }

    /**
     * Goes through the Float's string so the text is its short form, then drops trailing zeros:
     * 0.5f gives "0.5", and 1.0f gives "1".
     */
    private fun slippageText() = BigDecimal(viewModel.slippage.toString()).stripTrailingZeros().toPlainString()

    private fun showSlippage() {
        binding.tvSlippage.text = getString(R.string.pn_swap_slippage, slippageText())
    }

    private fun showTokens() {
        binding.tvFromToken.text = viewModel.fromToken?.symbol
        binding.tvToToken.text = viewModel.toToken?.symbol
        // Balances are filled in by a separate coroutine, so the quote below is requested without
        // waiting for them.
        lifecycleScope.launch {
            binding.tvFromBalance.text = balanceText(viewModel.fromToken)
            binding.tvToBalance.text = balanceText(viewModel.toToken)
        }
        refreshQuote()
    }

    private suspend fun balanceText(token: SwapToken?) = token?.let {
        // The balance is looked up with the database row of the same address, or with null when
        // tokens has no such row.
        SwapTransactionBuilder.getTokenBalanceText(it.address, tokens.firstOrNull { t -> t.tokenInfo.address == it.address })
    }

    /** The quote for the typed amount, shown as the amount received, its value and the rate. */
    fun refreshQuote() {
        // Cancelled first so an older quote cannot overwrite the labels after the pair or amount
        // changed; the catch below ignores that cancellation.
        quoteJob?.cancel()
        val from = viewModel.fromToken ?: return
        val to = viewModel.toToken ?: return
        // A missing, unparsable, zero or negative amount clears the quote fields and the fee error
        // instead of fetching.
        val amount = viewModel.amountText.toDoubleOrNull()?.toSmallestUnit(from.decimals)?.takeIf { it.signum() > 0 } ?: return resetFee()
        quoteJob = lifecycleScope.launch {
            try {
                // EVM asks every provider ("all") and parses toTokenAmount; Solana takes the first
                // route, and an empty route list throws from first(), which ends in
                // showQuoteError. Each quote is kept on the view model for the later swap.
                val received = BigInteger(if (ParticleNetwork.isEvmChain()) viewModel.getEvmQuote(from.address, to.address, amount, "all").also { viewModel.evmQuote = it }.toTokenAmount
                    else viewModel.getSolanaQuote(from.address, to.address, amount).first().also { viewModel.solanaQuote = it }.outAmount)
                updateToAmount(received)
                updateAmounts(amount, received)
                // The to token's price: from PriceFetcher on EVM, else the matching SPL rate,
                // where a null rate counts as 0.0 and no matching row throws into the catch.
                val price = if (ParticleNetwork.isEvmChain()) PriceFetcher.fetchPrice(to.address)
                    else (SplTokenRatesFetcher(from.address, to.address)() as List<*>).filterIsInstance<SplTokenJoinTokenInfoRate>().first { it.address == to.address }.rate ?: 0.0
                binding.tvToValue.text = AmountFormatter.formatBalance(price, received,
                    to.decimals, "≈ ", " " + ParticleNetwork.getCurrency().value.uppercase())
            } catch (e: Exception) {
                // A CancellationException comes from a newer refresh, so only other failures show
                // the no-quote message.
                if (e !is kotlinx.coroutines.CancellationException) showQuoteError()
            }
        }
    }

    fun resetFee() {
        binding.tvToAmount.text = ""
        binding.tvToValue.text = ""
        binding.tvRate.text = ""
        // With no quote, the fee label shows the balance text again, or nothing when the balance
        // has not arrived.
        binding.tvNetworkFee.text = viewModel.balance.value?.let { getString(R.string.pn_swap_network_fee, it) } ?: ""
        binding.feeErrorText.text = ""
    }

    fun showQuoteError() {
        binding.feeErrorText.text = getString(R.string.pn_swap_no_quote)
    }

    fun updateToAmount(amount: BigInteger) {
        binding.tvToAmount.text = AmountFormatter.format(amount, viewModel.toToken!!.decimals, "", "", 9)
    }

    fun updateAmounts(fromAmount: BigInteger, toAmount: BigInteger) {
        val from = viewModel.fromToken!!
        val to = viewModel.toToken!!
        // Both amounts are scaled to whole tokens, then divided to 6 places rounded down. Example:
        // from 2,000,000 with 6 decimals (2) and to 3×10^18 with 18 decimals (3) gives 1.500000,
        // shown as 1.5. refreshQuote only calls this with a positive from amount, so the divisor
        // is never zero.
        val rate = BigDecimal(toAmount).movePointLeft(to.decimals).divide(BigDecimal(fromAmount).movePointLeft(from.decimals), 6, java.math.RoundingMode.DOWN)
        binding.tvRate.text = getString(R.string.pn_swap_rate, from.symbol, rate.stripTrailingZeros().toPlainString(), to.symbol)
    }

    fun updateNetworkFee(fee: BigInteger) {
        // The fee is formatted with Constants.ethDecimals and the chain's native symbol, whatever
        // the from token is.
        binding.tvNetworkFee.text = getString(R.string.pn_swap_network_fee,
            AmountFormatter.format(fee, Constants.ethDecimals, "", " " + ParticleNetwork.chainInfo.chainName.symbol, 9))
    }

    /**
     * Asks the EVM API whether the user's address has approved the provider to spend amount of
     * tokenAddress; this call does not store the answer in approvalInfo.
     */
    suspend fun checkApproval(tokenAddress: String, amount: BigInteger, provider: String): ApprovedInfo =
        ParticleNetwork.getEvm().checkApprove(ParticleNetwork.getUserPublicKey(), tokenAddress, amount, provider)

    fun requestApproval() {
        // Requires approvalInfo to have been set; with it null the !! throws.
        lifecycleScope.launch { TransactionSender(this@SwapActivity, approvalInfo!!).send() }
    }

    /** The swap transaction for amount from the provider, shown on the confirm sheet. */
    suspend fun submitSwap(amount: BigInteger, provider: String) {
        val from = viewModel.fromToken!!
        val to = viewModel.toToken!!
        // The amount and swapResult are set before the confirm sheet is shown; if getSwapResult
        // throws, the exception leaves this method and no sheet appears.
        viewModel.amount = amount
        viewModel.swapResult = viewModel.getSwapResult(from.address, to.address, amount, viewModel.slippage, provider)
        AAFeeDialogFragment().show(supportFragmentManager, "confirm")
    }

    /** Solana: a fresh quote for amount at the chosen slippage, shown on the confirm sheet. */
    private suspend fun submitSolanaSwap(amount: Double) {
        val from = viewModel.fromToken!!
        try {
            viewModel.amount = amount.toSmallestUnit(from.decimals)
            // The route is copied with the user's slippage, so the sheet gets that slippage rather
            // than the one the route came with.
            viewModel.solanaQuote = viewModel.getSolanaQuote(from.address, viewModel.toToken!!.address, viewModel.amount).first().copy(slippage = viewModel.slippage)
            AAFeeDialogFragment().show(supportFragmentManager, "confirm")
        } catch (e: Exception) {
            if (e !is kotlinx.coroutines.CancellationException) showQuoteError()
        }
        // Runs whether the quote succeeded or failed, so the loading dialog opened by the Swap
        // button always closes on Solana.
        LoadingDialogHolder.animation?.stop()
        LoadingDialogHolder.dialog?.dismiss()
    }

    fun clearSwapState() {
        adjustedAmount = null
    }

    fun refreshSwapButton() {
        // A null approvalInfo, or one already approved, shows Swap.
        binding.btSwap.text = getString(if (approvalInfo?.approved == false) R.string.pn_approve else R.string.pn_swap)
    }

    fun finishQuote() = refreshSwapButton()

    fun resetSwap() {
        countdown = 15
    }

    /** Waits for the transaction's block: true when it succeeded, false when it failed or never came. */
    suspend fun isTransactionSuccess(hash: String): Boolean {
        // Polls at most 30 times, tick apart (about 30 s). On Solana the status is mapped to
        // pending 1, success 2, failed 3, and an unknown value to 0; 2 returns true, 3 returns
        // false, and any other value keeps waiting.
        repeat(30) {
            val status = if (ParticleNetwork.isEvmChain()) ParticleNetwork.getEvm().getTransactionsByAddress(ParticleNetwork.getUserPublicKey()).firstOrNull { it.hash == hash }?.status
                else ParticleNetwork.getSolana().getTransactionsByAddress(ParticleNetwork.getUserPublicKey(), TransOptBody(20)).firstOrNull { it.signature == hash }
                    ?.let { listOf("pending", "success", "failed").indexOf(it.status) + 1 }
            if (status == 2 || status == 3) return status == 2
            delay(tick)
        }
        return false
    }

    /** The swap was sent: its hash shows, and both balances once it is in a block. */
    fun onSwapSent(hash: String) {
        binding.tvHash.text = hash
        // Clearing the amount fires doAfterTextChanged, which clears the quote fields through
        // resetFee.
        binding.etAmount.setText("")
        lifecycleScope.launch {
            // The result is ignored: the balances are reloaded after the wait whether the
            // transaction succeeded, failed or timed out.
            isTransactionSuccess(hash)
            if (ParticleNetwork.isEvmChain()) ParticleNetwork.getEvm().getTokensAndNFTsWithTokenAddress(ParticleNetwork.getUserPublicKey(), listOf())
            else ParticleNetwork.getSolana().getTokensAndNFTs(ParticleNetwork.getUserPublicKey())
            // The tokens are fetched from the chain first, so this read of the database and
            // showTokens show the balances after the swap.
            tokens = DBService.tokenInfoDao.getAllTokenInfo(ParticleNetwork.getUserPublicKey(), ParticleNetwork.chainName, ParticleNetwork.chainId)
            showTokens()
        }
    }

    /** The token list: a tap picks the row's token for the side being chosen. */
    private inner class TokenRows : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * No rows while no side is being chosen, so the list is empty even when it is visible.
         */
        override fun getItemCount() = if (choosing == 0) 0 else tokens.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            DataBindingUtil.inflate<PnItemWalletChoiceSwapTokenBinding>(LayoutInflater.from(parent.context), R.layout.pn_item_wallet_choice_swap_token, parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val token = tokens[position]
            // The row was made with DataBindingUtil.inflate in onCreateViewHolder, so its binding
            // can be fetched from the view.
            val row = DataBindingUtil.getBinding<PnItemWalletChoiceSwapTokenBinding>(holder.itemView)!!
            row.tvTokenName.text = token.symbol
            row.tvTokenAmount.text = AmountFormatter.formatAmount(token, "", "", 6)
            holder.itemView.setOnClickListener {
                // Side 1 sets the from token and any other side the to token; then the list closes
                // and the pair is quoted again.
                if (choosing == 1) viewModel.fromToken = swapToken(token) else viewModel.toToken = swapToken(token)
                choose(0)
                showTokens()
            }
        }
    }

    companion object {
        /**
         * Lets outside flows act on the activity: after an approval the swap is built through
         * submitSwap, the approval is forgotten, or the button text is redone.
         */
        suspend fun onApproveSuccess(activity: SwapActivity, amount: BigInteger, provider: String) = activity.submitSwap(amount, provider)

        fun updateApproveState(activity: SwapActivity) {
            // With the approval cleared, the next refreshSwapButton shows Swap again.
            activity.approvalInfo = null
        }

        fun updateViews(activity: SwapActivity) = activity.refreshSwapButton()
    }
}
