/*
 * Handles the outcome of a wallet connection started from an AddWalletChooseFragment dialog. On
 * success it checks the local wallet database for the connected address and either shows an
 * "already exists" error or builds a wallet record, publishes it to the dialog's view model and
 * closes the dialog. On failure it restores the chain the dialog saved and shows the error code
 * and message.
 */
package com.walletconnect

import androidx.lifecycle.lifecycleScope
import com.alvalix.common.ConnectCallback
import com.alvalix.common.IConnectAdapter
import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.zendetor.api.infrastructure.db.table.WalletType
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.connect.ParticleConnect
import com.zendetor.gui.R
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhantomConnectCallback(
    val dialog: AddWalletChooseFragment,
    val adapter: IConnectAdapter,
): ConnectCallback {
    override fun onConnected(account: Account) {
        // Set at once, before the database check starts, so the flag is already on whichever
        // branch the coroutine later takes.
        dialog.keepChain = true
        // Runs in the dialog's lifecycle scope, so the database query and delay are cancelled if
        // the dialog is destroyed first.
        dialog.lifecycleScope.launch {
            // The lookup always pairs the connected address with the CONNET_PHANTOM type string,
            // whatever the adapter is.
            val isExist = DBService.walletDao.isAddressExist(account.publicAddress, WalletType.CONNET_PHANTOM.toString())
            if (isExist) {
                ToastyUtil.showError(ParticleNetwork.context.getString(R.string.pn_address_exist))
                // In the duplicate case the dialog stays open and no wallet is selected; the
                // one-second delay only holds the coroutine after the toast.
                delay(1000)
            } else {
                val wallet = WalletUtils.createSelectedWallet(
                    account.publicAddress,
                    adapter,
                )
                WalletUtils.setWalletChain(wallet)
                // The wallet is published to the shared view model before dismiss, so observers of
                // selectedWallet get it even as the dialog closes.
                dialog.viewModel.selectedWallet.value = wallet
                dialog.dismiss()
            }

        }
    }
    override fun onError(error: ConnectError) {
        // Restore the chain kept by the dialog
        dialog.chainInfo?.let {
            ParticleConnect.setChain(it)
        }

        // Runs whether or not a saved chain existed; only the chain restore is skipped when
        // chainInfo is null.
        ToastyUtil.showError("error: ${error.code}, ${error.message}")
    }
}
