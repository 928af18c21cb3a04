/*
 * Result of connecting a mobile EVM wallet from the add-wallet sheet. A new address becomes a
 * selected wallet handed to the view model and the sheet closes on the wallet's chain; an address
 * already stored as an EVM wallet gets an error toast. On failure the saved chain is restored.
 */
package com.walletconnect

import androidx.lifecycle.lifecycleScope
import com.alvalix.common.ConnectCallback
import com.alvalix.common.IConnectAdapter
import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.zendetor.api.infrastructure.db.table.WalletTypeChain
import com.zendetor.api.service.DBService
import com.zendetor.connect.ParticleConnect
import com.zendetor.gui.R
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils
import kotlinx.coroutines.launch

class AdapterConnectCallback(
    private val fragment: AddWalletChooseFragment,
    private val adapter: IConnectAdapter,
) : ConnectCallback {
    override fun onConnected(account: Account) {
        fragment.lifecycleScope.launch {
            val address = account.publicAddress
            val exists = DBService.walletDao.getAllWallets().any {
                it.address.equals(address, true) && it.type.chainType == WalletTypeChain.ETH
            }
            if (exists) {
                ToastyUtil.showError(R.string.pn_address_exist)
                return@launch
            }
            fragment.keepChain = true
            val wallet = WalletUtils.createSelectedWallet(address, adapter)
            WalletUtils.setWalletChain(wallet)
            fragment.viewModel.fetchWalletInfo(address)
            fragment.viewModel.selectedWallet.value = wallet
            fragment.dismiss()
        }
    }

    override fun onError(error: ConnectError) {
        fragment.chainInfo?.let { ParticleConnect.setChain(it) }
        ToastyUtil.showError("error: ${error.code}, ${error.message}")
    }
}
