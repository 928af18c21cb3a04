/*
 * Handles the result of a wallet-connect dialog for the add-wallet screen. On success it closes
 * the dialog and rejects an address already stored for the same wallet type. It then moves a
 * non-EVM session to Ethereum mainnet, creates the wallet, and pushes its address and object into
 * the host's view model. On failure it closes the dialog, logs the error and shows its message.
 */
package com.walletconnect

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.zendetor.api.infrastructure.db.table.WalletType
import com.zendetor.api.service.DBService
import com.zendetor.base.EthereumChain
import com.zendetor.base.EthereumChainId
import com.zendetor.base.ParticleNetwork
import com.zendetor.connect.ParticleConnect
import com.zendetor.gui.R
import com.zendetor.gui.ui.setting.manage_wallet.dialog.WalletConnectTabCallback
import com.zendetor.gui.ui.setting.manage_wallet.dialog.WalletConnectTabFragment
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils
import kotlinx.coroutines.launch

class ConnectCallbackHandler(
    private val fragment: WalletConnectTabFragment,
    private val host: AddWalletChooseFragment
) : WalletConnectTabCallback {

    override fun onConnect(account: Account, walletType: WalletType) {
        fragment.dismissAllowingStateLoss()
        // Runs on the host's lifecycleScope, which uses the main dispatcher, so the LiveData value
        // can be assigned directly and the work stops if the host is destroyed.
        host.lifecycleScope.launch {
            val address = account.publicAddress
            val select =
                DBService.walletDao.isAddressExist(address, walletType.toString())
            if (select) {
                ToastyUtil.showError(
                    ParticleNetwork.context.getString(R.string.pn_address_exist)
                )
                return@launch
            }
            val isEvmChain = ParticleNetwork.isEvmChain()
            // The chain switch comes first, so the wallet creation and setWalletChain calls below
            // run with an EVM chain selected.
            if (!isEvmChain) {
                ParticleConnect.setChain(EthereumChain(EthereumChainId.Mainnet))
            }
            val wallet =
                WalletUtils.createSelectedWallet(address, walletType)
            WalletUtils.setWalletChain(wallet)
            host.viewModel.fetchWalletInfo(address)
            host.viewModel.selectedWallet.value = wallet
        }
    }

    override fun onConnectError(error: ConnectError) {
        fragment.dismissAllowingStateLoss()
        LogUtils.d("MetaMask error: " + error)
        ToastyUtil.showError(error.message)
    }


}
