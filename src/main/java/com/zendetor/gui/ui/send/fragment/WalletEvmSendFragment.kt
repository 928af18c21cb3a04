/*
 * The send form on EVM chains, put into WalletSendActivity's container: the token (tap to choose
 * another), the receiving address (filled in when the send params carry one), the amount and the
 * network fee (tap for the gas choice). Send checks the input and the balance, then the confirm
 * dialog hands over to EvmSendCoroutine; in smart-account mode the fee choice's result (500 a
 * quote, 501 gasless, 502 closed) decides how it is sent.
 */
package com.zendetor.gui.ui.send.fragment

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.walletconnect.EvmSendCoroutine
import com.walletconnect.GasEstimator
import com.walletconnect.LoadingDialogHolder
import com.walletconnect.SendTransactionCallback
import com.walletconnect.TransConfirmDialog
import com.walletconnect.TransSubmittedDialog
import com.walletconnect.GasFeeDialog
import com.walletconnect.GasFeeViewModel
import com.walletconnect.ClickHelper
import com.walletconnect.isValidEvmAddress
import com.walletconnect.GasFeeFetcher
import com.walletconnect.PnFragmentWalletEvmSendBinding
import com.walletconnect.WalletSendViewModel
import com.walletconnect.BaseFragment
import com.zendetor.api.getEvm
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ibiconomy.FeeMode
import com.zendetor.base.ibiconomy.FeeModeCustom
import com.zendetor.base.ibiconomy.FeeModeGasless
import com.zendetor.base.model.Erc4337FeeQuote
import com.zendetor.base.utils.prefixedHexToBigInteger
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.ui.send.WalletChoiceTokensActivity
import com.zendetor.gui.ui.send.viewmodel.GasFeeMode
import com.zendetor.gui.utils.Constants
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils
import com.zendetor.gui.viewmodel.EvmGasParams
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * Drives an EVM send. loadToken reads the chosen token from the database, estimates a transfer's
 * gas limit and builds a standard gas quote. Gas choices confirmed in GasFeeDialog arrive through
 * the shared GasFeeViewModel and replace that quote. showGas keeps maxFee and maxPriority in step
 * with whatever quote is on screen, and check prices the fee from them before the confirm dialog
 * starts EvmSendCoroutine, which is handed this fragment. aaFeeChoiceLauncher exposes the
 * fee-choice page. Its result calls sendWithFee, which signs the already set encodedData.
 */
class WalletEvmSendFragment : BaseFragment<PnFragmentWalletEvmSendBinding>(R.layout.pn_fragment_wallet_evm_send) {
    private val sendViewModel: WalletSendViewModel by activityViewModels()
    private val gasViewModel: GasFeeViewModel by activityViewModels()

    /**
     * This is kept apart from token so check can tell a native send, whose fee comes out of the
     * same balance, from a token send.
     */
    var tokenAddress = Constants.NATIVE
    private var token: TokenInfoJoinSplTokenRates? = null
    /**
     * It is set from the gas dialog's confirmation. customize is the only mode whose gas limit
     * survives a token change in loadToken.
     */
    var gasFeeMode = GasFeeMode.none
    /**
     * It stays null until the user confirms a gas choice. While it is null, the standard quote is
     * shown and its limit falls back to defaultGasLimit.
     */
    var evmGasParams: EvmGasParams? = null
    /**
     * 21000 is the limit used for a native transfer. For a token, loadToken replaces it with the
     * chain's estimate.
     */
    var defaultGasLimit = 21000
    /**
     * showGas copies this from the shown quote as a Double, and check prices the fee with it.
     */
    var maxFee = 0.0
    var maxPriority = 0.0
    /**
     * This is the transaction that sendWithFee signs. It must be set before a fee-choice result
     * with code 500 or 501 arrives.
     */
    var encodedData: String? = null
    /**
     * This is the medium-level quote of the latest loadToken, the fallback whenever evmGasParams
     * is null.
     */
    private var standard: EvmGasParams? = null

    /**
     * A result that isn't RESULT_OK, or has no TOKEN extra, is ignored, and the current token
     * stays.
     */
    private val tokenChoice = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra(WalletChoiceTokensActivity.TOKEN)?.takeIf { result.resultCode == Activity.RESULT_OK }?.let(::loadToken)
    }

    /**
     * The result code picks the fee mode. Any other code, such as 502 when the page is closed,
     * only takes the loading dialog down and nothing is sent.
     */
    private val aaFeeChoice = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            // Code 500 must carry the chosen quote under this extra.
            500 -> sendWithFee(FeeModeCustom(result.data!!.getParcelableExtra<Erc4337FeeQuote>("ChoiceERC4337FeeQuoteInfo")!!))
            501 -> sendWithFee(FeeModeGasless())
            else -> hideLoading()
        }
    }

    /**
     * The launcher is a property because registerForActivityResult must run while the fragment is
     * being created. This getter lets the send coroutine open the page later.
     */
    fun aaFeeChoiceLauncher() = aaFeeChoice

    fun publicKey() = ParticleNetwork.getUserPublicKey()

    override fun initView() {
        // A null to leaves the field empty. Without params the native token is loaded.
        binding.etAddress.setText(sendViewModel.params?.to)
        loadToken(sendViewModel.params?.tokenAddress ?: Constants.NATIVE)
    }

    override fun setListeners() {
        ClickHelper.setOnClick(binding.llToken) { tokenChoice.launch(Intent(requireContext(), WalletChoiceTokensActivity::class.java)) }
        ClickHelper.setOnClick(binding.llGas) {
            // The dialog gets the confirmed params, or else the standard quote. Before the first
            // quote exists the tap does nothing.
            gasViewModel.gasParams = evmGasParams ?: standard ?: return@setOnClick
            GasFeeDialog().show(childFragmentManager, "gas")
        }
        ClickHelper.setOnClick(binding.btSend) { check() }
    }

    override fun setObserver() {
        // A confirmed choice replaces evmGasParams and its mode, so later loadToken calls keep its
        // fee level.
        gasViewModel.confirmedParams.observe(this) { params ->
            gasFeeMode = params.mode
            evmGasParams = params
            showGas(params)
        }
    }

    /** The token's balance, then the chain's fees and the gas limit of a transfer of it. */
    private fun loadToken(address: String) {
        tokenAddress = address
        lifecycleScope.launch {
            val joined = DBService.tokenInfoDao.getTokenInfoJoinByAddress(publicKey(), ParticleNetwork.chainName, ParticleNetwork.chainId, address)
            token = joined
            binding.tvTokenSymbol.text = joined.symbol
            binding.tvBalance.text = com.walletconnect.AmountFormatter.formatAmount(joined, "", "", joined.tokenInfo.decimals)
            // A native transfer takes 21000. For a token, the chain estimates an ERC-20 transfer
            // of 1 unit to the user's own address, sent to the token contract with value 0x0. The
            // hex answer is parsed to an Int.
            defaultGasLimit = if (address == Constants.NATIVE) 21000 else GasEstimator.estimateGas(publicKey(), address, "0x0",
                ParticleNetwork.getEvm().erc20Transfer(address, publicKey(), java.math.BigInteger.ONE)).prefixedHexToBigInteger().toInt()
            // The quote combines the chain's fetched fee levels and the native price, in standard
            // mode, with the new limit.
            val params = EvmGasParams(GasFeeFetcher.fetch(), defaultGasLimit, gasViewModel.fetchNativePrice(), GasFeeMode.standard, null, 0)
            // The standard quote uses the medium fee level.
            standard = params.copy(evmGasInfo = params.gasResult.medium)
            // A confirmed choice keeps its fee level. Its limit follows the new token unless the
            // user customized it. Example: customize with 60000 keeps 60000, while standard
            // switches to the new estimate.
            evmGasParams = evmGasParams?.copy(gasLimit = if (gasFeeMode == GasFeeMode.customize) evmGasParams!!.gasLimit else defaultGasLimit)
            // With no confirmed choice, the standard quote is shown.
            showGas(evmGasParams ?: standard!!)
        }
    }

    private fun showGas(params: EvmGasParams) {
        // A quote must carry a fee level here. The fields set below are the ones check reads.
        val info = params.evmGasInfo!!
        maxFee = info.maxFeePerGas.toDouble()
        maxPriority = info.maxPriorityFeePerGas.toDouble()
        // The view model turns the limit and maxFeePerGas into the fee amount, which is printed
        // plainly with the chain's native symbol.
        binding.tvGasFee.text = "${gasViewModel.fee(params.gasLimit, info.maxFeePerGas).toPlainString()} ${ParticleNetwork.chainInfo.chainName.symbol}"
    }

    /** The send's checks, in the order the user reads the form; then the confirm dialog. */
    private fun check() {
        // Until the first token row has loaded, tapping send does nothing.
        val joined = token ?: return
        val to = binding.etAddress.text.toString().trim()
        val amount = binding.etSendAmount.text.toString().toBigDecimalOrNull()
        // The limit matches the shown fee: the confirmed choice's limit, else the default.
        val limit = evmGasParams?.gasLimit ?: defaultGasLimit
        val fee = gasViewModel.fee(limit, BigDecimal.valueOf(maxFee).toPlainString())
        // The raw integer balance is scaled by the decimals, so 1500000 with 6 decimals is 1.5. A
        // missing amount counts as 0.
        val balance = BigDecimal(joined.tokenInfo.amount ?: java.math.BigInteger.ZERO).movePointLeft(joined.tokenInfo.decimals)
        val error = when {
            !to.isValidEvmAddress() -> R.string.pn_invalid_address
            amount == null || amount.signum() <= 0 -> R.string.pn_invalid_amount
            // A native send must also cover the fee. With a balance of 1.0 and a fee of 0.001,
            // sending 1.0 fails and 0.999 passes.
            amount + (if (tokenAddress == Constants.NATIVE) fee else BigDecimal.ZERO) > balance -> R.string.pn_insufficient_fund
            else -> null
        }
        if (error != null) return ToastyUtil.showError(error)
        val toText = getString(R.string.pn_to_address, to)
        // The fee text is copied from the form, so the dialog shows exactly what the user saw.
        val feeText = binding.tvGasFee.text.toString()
        TransConfirmDialog().apply {
            amountText = "${amount!!.toPlainString()} ${joined.symbol}"
            this.toText = toText
            this.feeText = feeText
            // The loading dialog goes up before the coroutine starts. hideLoading, public here, is
            // what takes it down.
            onConfirm = {
                LoadingDialogHolder.show(this@WalletEvmSendFragment.requireContext())
                this@WalletEvmSendFragment.lifecycleScope.launch { EvmSendCoroutine(this@WalletEvmSendFragment).run() }
            }
        }.show(childFragmentManager, "confirm")
    }

    /**
     * encodedData is signed and sent with the chosen fee mode, and the callback reports back into
     * this fragment. If the wallet has no adapter, nothing is sent.
     */
    private fun sendWithFee(feeMode: FeeMode) {
        val adapter = WalletUtils.getConnectAdapter(ParticleWallet.wallet!!)
        adapter?.signAndSendTransaction(publicKey(), encodedData!!, feeMode, SendTransactionCallback(this))
    }

    fun hideLoading() {
        LoadingDialogHolder.animation?.stop()
        LoadingDialogHolder.dialog?.dismiss()
    }

    /**
     * A null hash is shown as empty text.
     */
    fun showTransaction(hash: String?) {
        // the sign page may still be in front: shown once the send screen is back
        lifecycleScope.launch { withResumed { TransSubmittedDialog().apply { this.hash = hash.orEmpty() }.show(childFragmentManager, "submitted") } }
    }

    /**
     * The message and code are joined with a space. A null message prints as "null".
     */
    fun showError(message: String?, code: Int) {
        ToastyUtil.showError("$message $code")
    }
}
