/*
 * Builds and sends an ERC-20 transfer from the EVM send screen. It reads the gas settings,
 * recipient and amount from the fragment and stores the encoded transaction on the fragment. It
 * then either asks the Biconomy service for fee quotes and opens the AA fee picker, or signs and
 * sends through the wallet's connect adapter, whose results arrive in SendTransactionCallback. Any
 * exception thrown on the way hides loading and shows its message, or a generic send-failed text.
 */
package com.walletconnect

import com.evm.adapter.EVMConnectAdapter
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.isSupportedERC4337
import com.zendetor.base.utils.toTronHex
import com.zendetor.connect.ParticleConnect
import com.zendetor.connect.ParticleConnectAdapter
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.zendetor.gui.ui.dialog.aafee.AAFeeChoiceActivity
import com.zendetor.gui.ui.send.fragment.WalletEvmSendFragment
import com.zendetor.gui.ui.send.viewmodel.GasFeeMode
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils

internal class EvmSendCoroutine(private val fragment: WalletEvmSendFragment) {

    suspend fun run() {
        try {
            // With no gas mode chosen, the fragment's default limit and the standard mode are
            // used; otherwise evmGasParams must be non-null.
            val gasLimit = if (fragment.gasFeeMode != GasFeeMode.none) {
                fragment.evmGasParams!!.gasLimit
            } else {
                fragment.defaultGasLimit
            }
            val currentMode = if (fragment.gasFeeMode == GasFeeMode.none) {
                GasFeeMode.standard
            } else {
                fragment.gasFeeMode
            }
            val erc20Transaction = TransactionBuilder.buildErc20Transaction(
                currentMode,
                fragment.tokenAddress,
                fragment.binding.etAddress.text.toString().toTronHex()!!,
                fragment.binding.etSendAmount.text.toString().toDouble(),
                gasLimit,
                fragment.maxPriority,
                fragment.maxFee
            )

            fragment.encodedData = erc20Transaction.encode()

            if (ParticleNetwork.isBiconomyModeEnable() && ParticleNetwork.chainInfo.isSupportedERC4337()) {
                val erc20TransactionList = listOf(fragment.encodedData!!)
                val result = ParticleNetwork.getBiconomyService().rpcGetFeeQuotes(ParticleWallet.getEOAPublicAddress(ParticleNetwork), erc20TransactionList)
                if (result.isSuccess) {
                    // Loading is not hidden on this success path.
                    fragment.aaFeeChoiceLauncher().launch(AAFeeChoiceActivity.createIntent(fragment.requireContext(), result.result))
                } else {
                    fragment.hideLoading()
                    ToastyUtil.showErrorLong(result.error?.errorMsg.orEmpty())
                }
            } else {
                // Use EoA wallet
                val wallet = ParticleWallet.wallet!!
                val connectAdapter = WalletUtils.getConnectAdapter(wallet)
                // Other adapter types only get the loading indicator hidden here; the transaction
                // is still sent below if an adapter exists.
                if (connectAdapter !is ParticleConnectAdapter && connectAdapter !is EVMConnectAdapter) {
                    fragment.hideLoading()
                }
                ParticleConnect.setChain(ParticleNetwork.chainInfo)
                connectAdapter?.let {
                    try {
                        it.signAndSendTransaction(ParticleWallet.getUserPublicKey(ParticleNetwork), erc20Transaction, SendTransactionCallback(fragment))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        fragment.hideLoading()
                        ToastyUtil.showErrorLong(e.message ?: fragment.getString(R.string.pn_send_failed))
                    }
                }
            }

        } catch (exception: Exception) {
            fragment.hideLoading()
            ToastyUtil.showErrorLong(exception.message ?: fragment.getString(R.string.pn_send_failed))
        }
    }
}
