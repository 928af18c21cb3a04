/*
 * Builds a wallet record for the current Particle account on the active chain and sets it as the
 * wallet chain. It then loads that address's info and selects the wallet in the host's view model.
 */
package com.walletconnect

import com.zendetor.api.infrastructure.db.table.Wallet
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.utils.WalletUtils
import com.zendetor.network.ParticleNetworkAuth.getAddress

class PnWalletCreator(

    private val host: WalletFragmentHost
) {

    suspend fun create() {

        val wallet = Wallet.createPnWallet(
            ParticleNetwork.getAddress(),
            ParticleNetwork.chainInfo.chainName.toString(),
            ParticleNetwork.chainInfo.chainId.toString(),
            1
        )
        WalletUtils.setWalletChain(wallet)

        host.viewModel.fetchWalletInfo(
            ParticleNetwork.getAddress()
        )

        host.viewModel.selectedWallet.value = wallet
        // Passes the shared no-op callback as the done action.
        host.viewModel.setOnDone(UnitCallback.instance)
    }
}
