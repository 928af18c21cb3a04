/*
 * The send form on Solana, put into WalletSendActivity's container: the token (tap to choose
 * another), the receiving address, the amount and the network fee. Send checks the input and the
 * balance, then the confirm dialog hands over to SolSendTransactionCoroutine.
 */
package com.zendetor.gui.ui.send.fragment

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.walletconnect.AmountFormatter
import com.walletconnect.LoadingDialogHolder
import com.walletconnect.SolSendTransactionCoroutine
import com.walletconnect.TransConfirmDialog
import com.walletconnect.ClickHelper
import com.walletconnect.isValidBase58Address
import com.walletconnect.PnFragmentWalletSolSendBinding
import com.walletconnect.WalletSendViewModel
import com.walletconnect.BaseFragment
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.ui.send.WalletChoiceTokensActivity
import com.zendetor.gui.utils.Constants
import com.zendetor.gui.utils.ToastyUtil
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Drives a Solana send. loadToken reads the chosen token's row from the database and shows its
 * symbol and balance. check validates the form against that row and the fixed FEE, and the confirm
 * dialog's action shows the loading dialog and runs SolSendTransactionCoroutine with the address
 * and amount. The coroutine is handed this fragment, and the two getters expose the shared
 * WalletSendViewModel and the current token address. dismissLoading takes the loading dialog down.
 */
class WalletSolSendFragment : BaseFragment<PnFragmentWalletSolSendBinding>(R.layout.pn_fragment_wallet_sol_send) {
    private val sendViewModel: WalletSendViewModel by activityViewModels()
    /**
     * It is set at the start of loadToken. check compares it with NATIVE to decide whether FEE
     * comes out of the balance.
     */
    private var tokenAddress = Constants.NATIVE
    private var token: TokenInfoJoinSplTokenRates? = null

    /**
     * A cancelled choice, or a result without the TOKEN extra, keeps the current token.
     */
    private val tokenChoice = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra(WalletChoiceTokensActivity.TOKEN)?.takeIf { result.resultCode == Activity.RESULT_OK }?.let(::loadToken)
    }

    fun getViewModel() = sendViewModel

    fun getTokenAddress() = tokenAddress

    override fun initView() {
        binding.etAddress.setText(sendViewModel.params?.to)
        // The fee is fixed, so it is written once, with the chain's native symbol.
        binding.tvGasFee.text = "${FEE.toPlainString()} ${ParticleNetwork.chainInfo.chainName.symbol}"
        // Without params the native token is loaded.
        loadToken(sendViewModel.params?.tokenAddress ?: Constants.NATIVE)
    }

    override fun setListeners() {
        ClickHelper.setOnClick(binding.llToken) { tokenChoice.launch(Intent(requireContext(), WalletChoiceTokensActivity::class.java)) }
        ClickHelper.setOnClick(binding.btSend) { check() }
    }

    private fun loadToken(address: String) {
        tokenAddress = address
        lifecycleScope.launch {
            // The row is looked up by the user's key, chain name, chain id and token address.
            val joined = DBService.tokenInfoDao.getTokenInfoJoinByAddress(ParticleNetwork.getUserPublicKey(), ParticleNetwork.chainName, ParticleNetwork.chainId, address)
            token = joined
            binding.tvTokenSymbol.text = joined.symbol
            binding.tvBalance.text = AmountFormatter.formatAmount(joined, "", "", joined.tokenInfo.decimals)
        }
    }

    /** The address, an amount above 0 in at most the token's decimals, and the balance (SOL pays the fee too); then the confirm dialog. */
    private fun check() {
        // Until the first row has loaded, send does nothing.
        val joined = token ?: return
        val decimals = joined.tokenInfo.decimals
        val to = binding.etAddress.text.toString().trim()
        val amount = binding.etSendAmount.text.toString().toBigDecimalOrNull()
        // A raw 2500000000 with 9 decimals is 2.5. A missing amount counts as 0.
        val balance = BigDecimal(joined.tokenInfo.amount ?: BigInteger.ZERO).movePointLeft(decimals)
        val error = when {
            !to.isValidBase58Address() -> R.string.pn_invalid_address
            // stripTrailingZeros makes "1.50" count as one decimal place. With 6 decimals,
            // 0.0000001 (scale 7) is rejected.
            amount == null || amount.signum() <= 0 || amount.stripTrailingZeros().scale() > decimals -> R.string.pn_invalid_amount
            // Only the native token pays FEE from the same balance. With 0.01 SOL, sending 0.01
            // fails and 0.009995 passes.
            amount + (if (tokenAddress == Constants.NATIVE) FEE else BigDecimal.ZERO) > balance -> R.string.pn_insufficient_fund
            else -> null
        }
        if (error != null) return ToastyUtil.showError(error)
        val toText = getString(R.string.pn_to_address, to)
        TransConfirmDialog().apply {
            amountText = "${amount!!.toPlainString()} ${joined.symbol}"
            this.toText = toText
            feeText = this@WalletSolSendFragment.binding.tvGasFee.text.toString()
            onConfirm = {
                LoadingDialogHolder.show(this@WalletSolSendFragment.requireContext())
                this@WalletSolSendFragment.lifecycleScope.launch { SolSendTransactionCoroutine(this@WalletSolSendFragment, to, amount.toDouble()).run() }
            }
        }.show(childFragmentManager, "confirm")
    }

    companion object {
        /** A transfer's fee on Solana: 5000 lamports. */
        private val FEE = BigDecimal("0.000005")

        /**
         * Stops the shared loading animation and dismisses its dialog. Both holders are nullable,
         * so a call with nothing shown does nothing.
         */
        fun dismissLoading(fragment: WalletSolSendFragment) {
            LoadingDialogHolder.animation?.stop()
            LoadingDialogHolder.dialog?.dismiss()
        }
    }
}
