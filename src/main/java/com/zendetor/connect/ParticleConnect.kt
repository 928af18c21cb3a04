/*
 * Initialises the network and connection layers once, then offers a lazily built list of wallet
 * adapters that can be filtered by chain type or by address. init must run first: it stores the
 * adapter factory that the lazy list reads on first access. When nobody is logged in, init builds
 * that list at once by reporting an open event for the first adapter that holds accounts. Chain
 * changes go to both ConnectManager and ParticleNetwork so they stay in step, and chainId and
 * chainType are read back from ConnectManager.
 */
package com.zendetor.connect

import android.app.Application
import android.util.Log
import com.alvalix.common.ConnectManager
import com.alvalix.common.IConnectAdapter
import com.alvalix.common.activeLoginType
import com.alvalix.common.model.Chain
import com.alvalix.common.model.ChainType
import com.zendetor.base.ChainInfo
import com.zendetor.base.Env
import com.zendetor.base.EvmChain
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.analytics.AnalyticsAction
import com.zendetor.base.analytics.AnalyticsService
import com.zendetor.base.analytics.value
import com.zendetor.base.model.AnalyticsBody
import com.zendetor.base.model.DAppMetadata
import com.zendetor.connect.model.AdapterAccount
import com.zendetor.network.ParticleNetworkAuth.isLogin
import com.wallet.connect.WalletConnectAdapterManager

object ParticleConnect {

    private var sdkInitialized = false

    /**
     * Read only once, when adapters is first accessed, so a different factory passed to a later
     * init does not change a list that is already built.
     */
    private var createAdapters: (() -> List<IConnectAdapter>)? = null

    @JvmStatic
    fun init(
        application: Application,
        env: Env,
        chain: ChainInfo,
        dAppData: DAppMetadata,
        createAdapters: (() -> List<IConnectAdapter>)? = null,
    ) {
        if (sdkInitialized) return

        ParticleNetwork.init(application, env, chain)
        // The Chain type comes from the chain name: "solana" in any case maps to Solana and any
        // other name to EVM; the last argument is true only for Env.DEV.
        ConnectManager.init(
            application,
            chain,
            Chain(chain.chainId.value(), getChainTypeByName(chain.chainName.toString())),
            dAppData,
            env == Env.DEV
        )

        // Must be set before logInit below, because logInit builds the cached adapter list from
        // this factory.
        this.createAdapters = createAdapters

        if (!ParticleNetwork.isLogin()) {
            logInit(chain)
        }

        // A WalletConnect setup failure is only logged, so init still finishes normally.
        try {
            WalletConnectAdapterManager.init(application, dAppData)
        } catch (e: Exception) {
            Log.e("ParticleConnect", "init WalletConnect error" + e.message)
        }
        sdkInitialized = true
    }

    @JvmStatic
    fun getAccounts(vararg chainTypes: ChainType): List<AdapterAccount> {
        // Each adapter from getAdapters is paired with its current accounts; passing no chain
        // types covers all adapters.
        return getAdapters(*chainTypes).map { AdapterAccount(it, it.accounts) }
    }

    @JvmStatic
    fun getAdapterByAddress(publicAddress: String): List<IConnectAdapter> {
        // Addresses are compared ignoring case, and an adapter is kept when any one of its
        // accounts matches.
        return getAdapters().filter { connectAdapter ->
            connectAdapter.accounts.firstOrNull {
                it.publicAddress.equals(publicAddress, true)
            } != null
        }
    }

    @JvmStatic
    fun getAdapters(vararg chainTypes: ChainType): List<IConnectAdapter> {
        return if (chainTypes.isEmpty()) {
            // Returns a new list, so adding to or removing from the result leaves the cached
            // adapters untouched.
            ArrayList<IConnectAdapter>().apply { addAll(adapters) }
        } else {
            val list = chainTypes.toList()
            // An adapter must support every requested type, e.g. asking for EVM and Solana drops
            // an adapter that supports only EVM.
            adapters.filter { it.supportChains.containsAll(list) }
        }
    }

    /**
     * Built from lazyCreateAdapters on first access and then cached for the life of the object.
     */
    private val adapters: List<IConnectAdapter> by lazy { lazyCreateAdapters() }

    @JvmStatic
    fun setChain(chain: ChainInfo) {
        // The same chain goes to ConnectManager as a Chain and as ChainInfo, and to
        // ParticleNetwork, so both layers point at one chain.
        ConnectManager.setChain(
            Chain(
                chain.chainId.value(),
                getChainTypeByName(chain.chainName.toString())
            )
        )
        ConnectManager.chainInfo = chain
        ParticleNetwork.setChainInfo(chain)
    }

    @JvmStatic
    fun setWalletConnectV2SupportChainInfos(chains: List<ChainInfo>) {
        ConnectManager.setWalletConnectV2SupportChainInfos(chains)
    }

    private fun getChainTypeByName(chainName: String): ChainType {
        return if (chainName.equals("solana", true)) ChainType.Solana else ChainType.EVM
    }

    val chainId: Long
        get() = ConnectManager.getChainId()

    val chainType: ChainType
        get() = ConnectManager.chainType

    private fun logInit(chainInfo: ChainInfo) {
        // Decided by type rather than by name: any EvmChain is EVM, and every other ChainInfo is
        // treated as Solana.
        val chainType =
            if (chainInfo is EvmChain) ChainType.EVM else ChainType.Solana
        val adapterAccounts = getAccounts(chainType)
        val tmpChainAdapters = mutableListOf<AdapterAccount>()
        adapterAccounts.forEach {
            if (it.accounts.isNotEmpty())
                tmpChainAdapters.add(it)
        }

        // Only adapters that already hold accounts count; the first one in adapter order supplies
        // the login type, and its first account is both sender and owner.
        if (tmpChainAdapters.isNotEmpty()) {
            val sender = tmpChainAdapters[0].accounts[0].publicAddress
            AnalyticsService.active(
                AnalyticsBody(
                    loginType = tmpChainAdapters[0].connectAdapter.activeLoginType().value(),
                    chainId = chainInfo.chainId.value(),
                    sender = sender,
                    owner = sender,
                    action = AnalyticsAction.OPEN.value()
                )
            )
        }
    }

    // Always includes a ParticleConnectAdapter, placed first if the caller did not supply one.
    internal fun lazyCreateAdapters(): List<IConnectAdapter> {
        val adapters = mutableListOf<IConnectAdapter>()
        val adapterList = createAdapters?.invoke()
        if (adapterList != null) {
            adapters.addAll(adapterList)
            var particleAdapter: ParticleConnectAdapter? = null
            // return@forEach only moves on to the next element, so every adapter is scanned; only
            // whether a match was found matters.
            adapters.forEach {
                if (it is ParticleConnectAdapter) {
                    particleAdapter = it
                    return@forEach
                }
            }
            if (particleAdapter == null) {
                adapters.add(0, ParticleConnectAdapter())
            }
            return adapters
        } else {
            // With no factory, the list holds just a ParticleConnectAdapter.
            adapters.add(ParticleConnectAdapter())
            return adapters
        }
    }
}
