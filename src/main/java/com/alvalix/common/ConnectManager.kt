/*
 * Holds process-wide SDK state in one singleton. init stores the context, dApp metadata, chain
 * info and current chain, and the other members read them afterward. setChain swaps the current
 * chain and notifies registered listeners only on an actual change. The stored context also
 * supplies manifest meta-data for the redirect scheme and the Basic credentials.
 */
package com.alvalix.common

import android.content.Context
import android.net.Uri
import com.alvalix.common.model.Chain
import com.alvalix.common.model.ChainType
import com.zendetor.base.utils.MetaTool
import com.zendetor.base.utils.PrefUtils
import com.zendetor.base.ChainInfo
import com.zendetor.base.model.DAppMetadata
import com.zendetor.base.utils.Base64Utils
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object ConnectManager {
    /**
     * Reading this or the other lateinit fields before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
        private set
    lateinit var dAppData: DAppMetadata
        private set
    /**
     * This field has a public setter, so it can change after init without notifying chain
     * listeners.
     */
    lateinit var chainInfo: ChainInfo
    lateinit var chain: Chain
        private set

    /**
     * Holds only one callback; each handleRedirectResult call replaces the previous one.
     */
    internal var redirectCallback: ((Uri) -> Unit)? = null
    var isDebug: Boolean = false
        private set
    var walletConnectSupportChains: List<ChainInfo>? = null
        private set

    /**
     * Set view over a ConcurrentHashMap: a callback added twice is stored once, and setChain can
     * iterate while other threads add or remove.
     */
    private val chainCallbacks =
        Collections.newSetFromMap(ConcurrentHashMap<ChainChangeCallback, Boolean>())


    fun addChainChangeCallback(cb: ChainChangeCallback) {
        this.chainCallbacks.add(cb)
    }

    fun removeChainChangeCallback(cb: ChainChangeCallback) {
        this.chainCallbacks.remove(cb)
    }

    fun clearChainChangeCallbacks() {
        this.chainCallbacks.clear()
    }

    fun setChain(chain: Chain) {
        // A chain with the same id and type is ignored, so listeners fire only on a real change;
        // init must have set chain first.
        if (this.chain.id != chain.id || this.chain.type != chain.type) {
            this.chain = chain
            for (entry in chainCallbacks) {
                // Each listener is wrapped on its own, so one throwing does not stop the others
                // from being notified.
                try {
                    entry.onChainChange(this.chain)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun getChainId(): Long {
        return this.chain.id
    }

    /**
     * Use this type to determine what operations is allowed
     */
    val chainType: ChainType get() {
        return this.chain.type
    }

    fun getRedirectUrl(): String {
        return "connect${MetaTool.getMetaData(context, "particle.network.app_id")}://"
    }

    fun setWalletConnectV2SupportChainInfos(chainInfos: List<ChainInfo>) {
        walletConnectSupportChains = chainInfos
    }

    fun handleRedirectResult(callback: (Uri) -> Unit) {
        this.redirectCallback = callback
    }

    fun init(context: Context, chainInfo: ChainInfo, chain: Chain, dAppData: DAppMetadata, isDebug: Boolean = false) {
        this.context = context
        this.chain = chain
        this.dAppData = dAppData
        this.chainInfo = chainInfo
        PrefUtils.init(context, "particle")
        this.isDebug = isDebug
    }

    fun getParticleBasicCredentials(): String {
        val projectId = MetaTool.getMetaData(context, "particle.network.project_id")
        val clientKey = MetaTool.getMetaData(context, "particle.network.project_client_key")
        // Joins the id and key with a colon and Base64-encodes them, in the form HTTP Basic
        // authentication expects.
        val basicHeader = "$projectId:$clientKey"
        return "Basic " + Base64Utils.encode(basicHeader.toByteArray())
    }
}
