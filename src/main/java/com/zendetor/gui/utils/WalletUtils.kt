/*
 * The selected wallet: which wallet the screens show (kept in ParticleWallet and, as the one row
 * with selected = 1, in the wallet table), its chain, the connect adapter that signs for it,
 * and logging a wallet out.
 */
package com.zendetor.gui.utils

import com.alvalix.common.DisconnectCallback
import com.alvalix.common.IConnectAdapter
import com.alvalix.common.model.ChainType
import com.alvalix.common.model.ConnectError
import com.walletconnect.ChainHelper
import com.zendetor.api.infrastructure.db.table.Wallet
import com.zendetor.api.infrastructure.db.table.WalletType
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.connect.ParticleConnect
import com.zendetor.gui.ParticleWallet
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.zendetor.network.ParticleNetworkAuth.isLogin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object WalletUtils {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Makes the selected wallet and the network's chain agree: a Particle wallet follows the
     * network's chain, another wallet puts its own chain on the network. With no wallet chosen
     * yet, a signed-in Particle account becomes the selected wallet.
     */
    fun initWalletChain() {
        val wallet = ParticleWallet.wallet
            ?: if (ParticleNetwork.isLogin()) Wallet.createPnWallet(ParticleNetwork.getAddress(), "", "", 1) else return
        if (wallet.type == WalletType.PN_WALLET) {
            wallet.chainName = ParticleNetwork.chainInfo.chainName.toString()
            wallet.chainIdName = ParticleNetwork.chainInfo.chainId.toString()
        } else {
            ParticleNetwork.setChainInfo(ChainHelper.createChainInfo(wallet.chainName, wallet.chainIdName))
        }
        ParticleWallet.setWalletInfo(wallet)
        scope.launch { saveSelected(wallet) }
    }

    suspend fun setWalletChain(wallet: Wallet) {
        if (wallet.chainName.isNotEmpty()) {
            ParticleNetwork.setChainInfo(ChainHelper.createChainInfo(wallet.chainName, wallet.chainIdName))
        }
        ParticleWallet.setWalletInfo(wallet)
        saveSelected(wallet)
    }

    suspend fun createSelectedWallet(address: String, adapter: IConnectAdapter): Wallet =
        createSelectedWallet(address, walletType(adapter), adapter.name)

    suspend fun createSelectedWallet(address: String, walletType: WalletType): Wallet =
        createSelectedWallet(address, walletType, walletType.name)

    private suspend fun createSelectedWallet(address: String, type: WalletType, name: String): Wallet {
        val wallet = DBService.walletDao.getWalletByType(type.toString()).firstOrNull { it.address == address }
            ?: Wallet(address, type, if (type == WalletType.PN_WALLET) "Wallet" else name, "", "", 1)
        wallet.chainName = ParticleNetwork.chainInfo.chainName.toString()
        wallet.chainIdName = ParticleNetwork.chainInfo.chainId.toString()
        return wallet
    }

    fun isWalletLogin(): Boolean = ParticleWallet.wallet != null

    fun getConnectAdapter(wallet: Wallet): IConnectAdapter? =
        ParticleConnect.getAdapters().firstOrNull { walletType(it) == wallet.type }

    /**
     * Disconnects the wallet's adapter, drops the wallet and selects the next one left, if any.
     */
    suspend fun logout(wallet: Wallet) {
        getConnectAdapter(wallet)?.disconnect(wallet.address, object : DisconnectCallback {
            override fun onDisconnected() {}
            override fun onError(error: ConnectError) {}
        })
        DBService.walletDao.delete(wallet)
        val next = DBService.walletDao.getAllWallets().firstOrNull()
        if (next != null) setWalletChain(next) else ParticleWallet.wallet = null
    }

    private suspend fun saveSelected(wallet: Wallet) {
        DBService.walletDao.clearSelected()
        wallet.selected = 1
        DBService.walletDao.insert(wallet)
    }

    private fun walletType(adapter: IConnectAdapter): WalletType = when (adapter.name) {
        "Particle" -> WalletType.PN_WALLET
        "WalletConnect" -> WalletType.CONNET_WALLET
        else -> WalletType.values().firstOrNull { it.name.removePrefix("CONNET_").equals(adapter.name, true) }
            ?: if (adapter.supportChains.contains(ChainType.Solana)) WalletType.SOL_IMPORT else WalletType.ETH_IMPORT
    }
}
