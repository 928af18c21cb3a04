/*
 * The send form of a Solana NFT, over its detail screen: the receiving address and send. Send checks
 * the address, has the chain build the transfer of the NFT's mint (one token) and signs and sends it;
 * a success closes the detail.
 */
package com.zendetor.gui.ui.nft_detail.sol

import androidx.lifecycle.lifecycleScope
import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.ConnectError
import com.walletconnect.LoadingDialogHolder
import com.walletconnect.SerializeTransactionService
import com.walletconnect.ClickHelper
import com.walletconnect.PnFragmentWalletNftDetailSendSolBinding
import com.walletconnect.isValidBase58Address
import com.walletconnect.BaseFragment
import com.zendetor.api.infrastructure.net.data.SerializeTokenTransReq
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.ui.nft_detail.WalletNftDetailActivity
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils
import kotlinx.coroutines.launch
import java.nio.Buffer
import java.nio.ByteBuffer

/**
 * Sends the NFT held by the hosting WalletNftDetailActivity to a typed address in one step. The
 * send button's handler checks the address and shows the shared loading dialog. In the fragment's
 * lifecycle coroutine it then serializes a one-token transfer and gives it to the wallet's connect
 * adapter to sign and send. The adapter's callbacks and the catch block both take the dialog down
 * through hideLoading.
 */
class SolWalletNftDetailSendFragment : BaseFragment<PnFragmentWalletNftDetailSendSolBinding>(R.layout.pn_fragment_wallet_nft_detail_send_sol) {

    override fun setListeners() {
        ClickHelper.setOnClick(binding.btSend) { send() }
    }

    private fun send() {
        val to = binding.etAddress.text.toString().trim()
        // An address that fails the Base58 check stops here with an error toast, before any
        // loading dialog is shown, so there is nothing to dismiss.
        if (!to.isValidBase58Address()) return ToastyUtil.showError(R.string.pn_invalid_address)
        // The cast needs the fragment to sit in WalletNftDetailActivity. nftInfo's address becomes
        // the token address of the transfer request.
        val nft = (requireActivity() as WalletNftDetailActivity).nftInfo
        LoadingDialogHolder.show(requireContext())
        lifecycleScope.launch {
            try {
                val from = ParticleNetwork.getUserPublicKey()
                // The amount is one unit of the NFT's token. The serialized transaction string
                // from the response is what gets signed next.
                val tran = SerializeTransactionService.serializeTokenTransaction(SerializeTokenTransReq(from, to, nft.address, 1)).transaction.serialized
                // The same sender key goes into the request and to the signer, so the signed
                // account matches the transfer's source. A null ParticleWallet.wallet throws
                // inside the try and ends in the catch below.
                WalletUtils.getConnectAdapter(ParticleWallet.wallet!!)?.signAndSendTransaction(from, tran, object : TransactionCallback {
                    override fun onTransaction(txid: String?) {
                        hideLoading()
                        ToastyUtil.showSuccess(getString(R.string.pn_send_success))
                        // Success closes the whole detail activity, not just this form.
                        requireActivity().finish()
                    }

                    override fun onError(error: ConnectError) {
                        hideLoading()
                        // The form stays open, so the user can correct the address and send again.
                        ToastyUtil.showError(error.message + " " + error.code)
                    }
                })
            } catch (e: Exception) {
                // Failures before signing, such as the key lookup, serialization or a missing
                // wallet, end here. The exception's message is added after the failed-send text.
                hideLoading()
                ToastyUtil.showError(getString(R.string.pn_send_failed) + " " + e.message)
            }
        }
    }

    /**
     * The animation is stopped and then the dialog dismissed. Both are nullable holders, so
     * calling this with nothing shown does nothing.
     */
    private fun hideLoading() {
        LoadingDialogHolder.animation?.stop()
        LoadingDialogHolder.dialog?.dismiss()
    }

    fun loadModel(path: String): Buffer = requireContext().assets.open(path).use { ByteBuffer.wrap(it.readBytes()) }
}
