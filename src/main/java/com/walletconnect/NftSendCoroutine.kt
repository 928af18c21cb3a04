/*
 * Builds an NFT transfer transaction from the send fragment's form, then either sends it to the
 * fee-choice screen or signs and sends it through the active connect adapter. When Biconomy mode
 * is on and the current chain supports ERC-4337, the encoded transaction is kept in toAddress, fee
 * quotes are fetched for the EOA address, and AAFeeChoiceActivity is started through the
 * fragment's launcher. Otherwise the adapter reports the outcome to SendTransactionCallback.
 * Failures on the quote path reset the send state.
 */
package com.walletconnect

import com.evm.adapter.EVMConnectAdapter
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.isSupportedERC4337
import com.zendetor.connect.ParticleConnectAdapter
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.ui.dialog.aafee.AAFeeChoiceActivity
import com.zendetor.gui.ui.nft_detail.evm.EvmWalletNftDetailSendFragment
import com.zendetor.gui.ui.send.viewmodel.GasFeeMode
import com.zendetor.gui.utils.WalletUtils
import java.math.BigInteger

internal suspend fun EvmWalletNftDetailSendFragment.sendNftTransaction(mode: GasFeeMode) {
    // A null nftInfo counts as not semi-fungible here, but the builder call below still
    // dereferences nftInfo with !!.
    val isSemiFungible = nftInfo?.isErc1155 == true

    // The amount field is parsed with toLong, so a blank or non-numeric entry throws before any
    // request is made.
    val txData = TransactionBuilder.buildNftTransaction(
        isSemiFungible,
        mode,
        nftInfo!!.address,
        ParticleNetwork.getUserPublicKey(),
        binding.etAddress.text.toString(),
        nftInfo!!.tokenId,
        gasLimit,
        maxPriorityFee,
        maxFee,
        BigInteger.valueOf(binding.etAmount.text.toString().toLong())
    )

    if (ParticleNetwork.isBiconomyModeEnable() && ParticleNetwork.chainInfo.isSupportedERC4337()) {
        try {
            // The encoded transaction is stored in toAddress and is the only entry in the list
            // sent to rpcGetFeeQuotes.
            toAddress = txData.encode()
            val feeQuotes = ParticleNetwork.getBiconomyService().rpcGetFeeQuotes(
                ParticleWallet.getEOAPublicAddress(ParticleNetwork),
                listOf(toAddress!!)
            )
            @Suppress("UNCHECKED_CAST")
            launcher.launch(
                AAFeeChoiceActivity.createIntent(
                    this.requireContext(),
                    feeQuotes.result
                )
            )
        } catch (e: Exception) {
            // Any exception from encoding, the quote request or starting the activity ends here,
            // so the UI leaves its sending state.
            resetSendState()
            e.printStackTrace()
        }
    } else {
        val connectAdapter = WalletUtils.getConnectAdapter(ParticleWallet.wallet!!)
        if (connectAdapter !is ParticleConnectAdapter && connectAdapter !is EVMConnectAdapter) {
            resetSendState()
        }

        // The safe call means nothing is sent when no adapter is returned; otherwise the callback
        // receives either an error or the hash.
        connectAdapter?.signAndSendTransaction(
            ParticleNetwork.getUserPublicKey(),
            txData,
            SendTransactionCallback(this)
        )
    }
}
