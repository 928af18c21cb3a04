/*
 * The send form of an EVM NFT, over its detail screen: the receiving address (the recent one is
 * offered under it), the amount (an ERC-721 moves its one token) and send. Send checks the address
 * and the amount held, takes the chain's standard fees and the transfer's gas, then
 * sendNftTransaction (NftSendCoroutine) sends it; in smart-account mode the fee choice's result (500
 * a quote, 501 gasless) sends it with that fee. A sent NFT closes the detail.
 */
package com.zendetor.gui.ui.nft_detail.evm

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.walletconnect.FragmentNftDetailSendBinding
import com.walletconnect.GasEstimator
import com.walletconnect.LoadingDialogHolder
import com.walletconnect.NftViewModel
import com.walletconnect.RecentAddress
import com.walletconnect.RecentAddressLoader
import com.walletconnect.SendTransactionCallback
import com.walletconnect.TransactionSentEvent
import com.walletconnect.ClickHelper
import com.walletconnect.isValidEvmAddress
import com.walletconnect.sendNftTransaction
import com.walletconnect.GasFeeFetcher
import com.walletconnect.BaseFragment
import com.zendetor.api.getEvm
import com.zendetor.api.infrastructure.db.table.NftInfo
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ibiconomy.FeeModeCustom
import com.zendetor.base.ibiconomy.FeeModeGasless
import com.zendetor.base.model.Erc4337FeeQuote
import com.zendetor.base.utils.prefixedHexToBigInteger
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.ui.nft_detail.WalletNftDetailActivity
import com.zendetor.gui.ui.send.viewmodel.GasFeeMode
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.nio.Buffer
import java.nio.ByteBuffer

/**
 * Reads the NftInfo from the hosting activity, so it only works when added to
 * WalletNftDetailActivity. send() validates the form and then shows the loading dialog. On
 * lifecycleScope it fetches fees and estimates gas, stores them in maxFee, maxPriorityFee and
 * gasLimit, and then calls sendNftTransaction. The failure paths after the dialog appears close it
 * through resetSendState. A TransactionSentEvent, handled on the main thread, finishes the
 * activity.
 */
class EvmWalletNftDetailSendFragment : BaseFragment<FragmentNftDetailSendBinding>(R.layout.pn_fragment_wallet_nft_detail_send_evm) {
    val nftViewModel: NftViewModel by activityViewModels()
    var nftInfo: NftInfo? = null
    var recentAddress: RecentAddress? = null
    var toAddress: String? = null
    var gasLimit = 0
    var maxFee = 0.0
    var maxPriorityFee = 0.0

    /**
     * It is registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. A result of 500 carries the chosen quote under
     * "ChoiceERC4337FeeQuoteInfo" and becomes FeeModeCustom. A result of 501 becomes
     * FeeModeGasless. Any other code, such as a cancel, only closes the loading dialog.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val feeMode = when (result.resultCode) {
            500 -> FeeModeCustom(result.data!!.getParcelableExtra<Erc4337FeeQuote>("ChoiceERC4337FeeQuoteInfo")!!)
            501 -> FeeModeGasless()
            else -> return@registerForActivityResult resetSendState()
        }
        WalletUtils.getConnectAdapter(ParticleWallet.wallet!!)?.signAndSendTransaction(ParticleNetwork.getUserPublicKey(), toAddress!!, feeMode, SendTransactionCallback(this))
    }

    override fun initView() {
        nftInfo = (requireActivity() as WalletNftDetailActivity).nftInfo
        // The amount starts at 1 and can be edited only for ERC-1155, so an ERC-721 always moves
        // one token.
        binding.etAmount.setText("1")
        binding.etAmount.isEnabled = nftInfo!!.isErc1155
        // The loader runs in the fragment's lifecycle scope and is cancelled with it. When there
        // is no recent address, onNoRecentAddress hides the row.
        lifecycleScope.launch { RecentAddressLoader(this@EvmWalletNftDetailSendFragment).load() }
    }

    override fun setListeners() {
        ClickHelper.setOnClick(binding.tvRecentAddress) { binding.etAddress.setText(recentAddress?.address) }
        ClickHelper.setOnClick(binding.btSend) { send() }
    }

    private fun send() {
        val nft = nftInfo!!
        val to = binding.etAddress.text.toString().trim()
        val amount = binding.etAmount.text.toString().toLongOrNull()
        // The checks run in order and the first failure wins. An invalid address with the amount
        // "abc" shows the address error; an amount of 3 against an nft.amount of 2 shows
        // insufficient funds.
        val error = when {
            !to.isValidEvmAddress() -> R.string.pn_invalid_address
            amount == null || amount <= 0 -> R.string.pn_invalid_amount
            amount > nft.amount.toLong() -> R.string.pn_insufficient_fund
            else -> null
        }
        // This returns before the dialog is shown, so there is nothing to reset.
        if (error != null) return ToastyUtil.showError(error)
        LoadingDialogHolder.show(requireContext())
        lifecycleScope.launch {
            try {
                // The medium tier of the fetched fees is used.
                val fees = GasFeeFetcher.fetch().medium
                maxFee = fees.maxFeePerGas.toDouble()
                maxPriorityFee = fees.maxPriorityFeePerGas.toDouble()
                val from = ParticleNetwork.getUserPublicKey()
                // ERC-1155 passes the amount and empty data "0x"; ERC-721 takes no amount.
                val data = if (nft.isErc1155) ParticleNetwork.getEvm().erc1155SafeTransferFrom(nft.address, from, to, nft.tokenId, amount!!.toBigInteger(), "0x")
                else ParticleNetwork.getEvm().erc721SafeTransferFrom(nft.address, from, to, nft.tokenId)
                // Gas is estimated for a zero-value call to the NFT contract. The hex result
                // becomes an Int, so "0x5208" becomes 21000.
                gasLimit = GasEstimator.estimateGas(from, nft.address, "0x0", data).prefixedHexToBigInteger().toInt()
                sendNftTransaction(GasFeeMode.standard)
            } catch (e: Exception) {
                // A failure in the fee fetch, the encoding or the estimate closes the dialog and
                // shows the error's message, or the generic send-failed text when there is none.
                resetSendState()
                ToastyUtil.showError(e.message ?: getString(R.string.pn_send_failed))
            }
        }
    }

    /**
     * Both may be null when no dialog was shown, so each is reached through a safe call.
     */
    fun resetSendState() {
        LoadingDialogHolder.animation?.stop()
        LoadingDialogHolder.dialog?.dismiss()
    }

    fun loadAssetBuffer(path: String): Buffer? = runCatching { requireContext().assets.open(path).use { ByteBuffer.wrap(it.readBytes()) } }.getOrNull()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransactionSent(event: TransactionSentEvent) {
        // This finishes the hosting detail activity, so the form and the detail close together.
        requireActivity().finish()
    }

    companion object {
        /** No recent address on this chain: the address field alone. */
        fun onNoRecentAddress(fragment: EvmWalletNftDetailSendFragment) {
            fragment.binding.tvRecentAddress.visibility = android.view.View.GONE
        }
    }
}
