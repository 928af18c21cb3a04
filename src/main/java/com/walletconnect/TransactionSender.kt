/*
 * Signs and sends the EVM transaction carried by an approval response, starting from the swap
 * screen. It shows the shared loading dialog and builds the transaction from the response's data,
 * target and value. It then stores the chosen connect adapter on the activity and leaves the
 * outcome to a SwapTransactionCallback, which closes the dialog.
 */
package com.walletconnect

import com.zendetor.api.infrastructure.net.data.resp.ApprovedInfo
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.ui.swap.SwapActivity
import com.zendetor.gui.utils.WalletUtils

class TransactionSender(private val activity: SwapActivity, private val info: ApprovedInfo) {

    suspend fun send() {
        LoadingDialogHolder.show(activity)
        val transaction = SwapTransactionBuilder.buildEvmTransaction(
            info.tx!!.data,
            info.tx!!.to,
            info.tx!!.value
        )
        val adapter = ConnectAdapterFactory.create(ParticleWallet, WalletUtils)
        activity.connectAdapter = adapter
        // If no adapter is returned, nothing is sent, no callback runs and the dialog is closed.
        adapter?.signAndSendTransaction(
            ParticleWallet.getUserPublicKey(ParticleNetwork),
            transaction,
            SwapTransactionCallback(activity),
        ) ?: LoadingDialogHolder.dialog?.dismiss()
    }

}
