/*
 * Configures and exposes a wallet UI layer on top of ParticleNetwork: a one-time init sets up a
 * process-wide Coil image loader, builds the list of supported chains, derives whether that list
 * is EVM-only, non-EVM-only or mixed, and re-applies the stored appearance. After init, callers
 * choose the active wallet through the suspend setWallet overloads, and the wallet utilities
 * report it back through setWalletInfo; the address helpers read that stored wallet. Most switches
 * are written to PrefUtils boolean settings or forwarded to ParticleWalletSetting, and the
 * navigator helpers build buy-widget URIs or start the DApp browser activity. init must run before
 * anything reads supportChainType, which is lateinit and only assigned by setSupportChain.
 */
package com.zendetor.gui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebView

import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder

import com.alvalix.common.IConnectAdapter
import com.zendetor.api.infrastructure.db.table.Wallet
import com.zendetor.api.infrastructure.db.table.WalletType
import com.zendetor.base.ArbitrumChain
import com.zendetor.base.ArbitrumChainId
import com.zendetor.base.AuroraChain
import com.zendetor.base.AuroraChainId
import com.zendetor.base.AvalancheChain
import com.zendetor.base.AvalancheChainId
import com.zendetor.base.BaseChain
import com.zendetor.base.BaseChainId
import com.zendetor.base.BscChain
import com.zendetor.base.BscChainId
import com.zendetor.base.CeloChain
import com.zendetor.base.CeloChainId
import com.zendetor.base.ChainInfo
import com.zendetor.base.ChainName
import com.zendetor.base.ComboChain
import com.zendetor.base.ComboChainId
import com.zendetor.base.ConfluxChain
import com.zendetor.base.ConfluxChainId
import com.zendetor.base.CronosChain
import com.zendetor.base.CronosChainId
import com.zendetor.base.EthereumChain
import com.zendetor.base.EthereumChainId
import com.zendetor.base.EvmChain
import com.zendetor.base.FantomChain
import com.zendetor.base.FantomChainId
import com.zendetor.base.GnosisChain
import com.zendetor.base.GnosisChainId
import com.zendetor.base.HarmonyChain
import com.zendetor.base.HarmonyChainId
import com.zendetor.base.HecoChain
import com.zendetor.base.HecoChainId
import com.zendetor.base.KCCChain
import com.zendetor.base.KCCChainId
import com.zendetor.base.KlaytnChain
import com.zendetor.base.KlaytnChainId
import com.zendetor.base.LineaChain
import com.zendetor.base.LineaChainId
import com.zendetor.base.MAPOChain
import com.zendetor.base.MAPOChainId
import com.zendetor.base.MantleChain
import com.zendetor.base.MantleChainId
import com.zendetor.base.MetisChain
import com.zendetor.base.MetisChainId
import com.zendetor.base.MoonbeamChain
import com.zendetor.base.MoonbeamChainId
import com.zendetor.base.MoonriverChain
import com.zendetor.base.MoonriverChainId
import com.zendetor.base.OKBCChain
import com.zendetor.base.OKBCChainId
import com.zendetor.base.OKCChain
import com.zendetor.base.OKCChainId
import com.zendetor.base.OasisEmeraldChain
import com.zendetor.base.OasisEmeraldChainId
import com.zendetor.base.OpBNBChain
import com.zendetor.base.OpBNBChainId
import com.zendetor.base.OptimismChain
import com.zendetor.base.OptimismChainId
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ParticleNetwork.getAppearence
import com.zendetor.base.ParticleNetwork.getCurrency
import com.zendetor.base.ParticleNetwork.setAppearence
import com.zendetor.base.PlatONChain
import com.zendetor.base.PlatONChainId
import com.zendetor.base.PolygonChain
import com.zendetor.base.PolygonChainId
import com.zendetor.base.PolygonZkChain
import com.zendetor.base.PolygonZkChainId
import com.zendetor.base.ScrollChain
import com.zendetor.base.ScrollChainId
import com.zendetor.base.SolanaChain
import com.zendetor.base.SolanaChainId
import com.zendetor.base.TaikoChain
import com.zendetor.base.TaikoChainId
import com.zendetor.base.ThemeEnum
import com.zendetor.base.ThunderCoreChain
import com.zendetor.base.ThunderCoreChainId
import com.zendetor.base.TronChain
import com.zendetor.base.TronChainId
import com.zendetor.base.ZkMetaChain
import com.zendetor.base.ZkMetaChainId
import com.zendetor.base.ZkSyncChain
import com.zendetor.base.ZkSyncChainId
import com.zendetor.base.utils.PNDeviceUtil
import com.zendetor.base.utils.PrefUtils
import com.zendetor.base.utils.toTronBase58
import com.zendetor.gui.ui.browser.DAppBrowserActivity
import com.zendetor.gui.utils.Constants
import com.zendetor.gui.utils.WalletUtils
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.zendetor.network.ParticleNetworkAuth.loadURI
import com.zendetor.network.ParticleNetworkAuth.openBuy
import com.zendetor.walletconnect.models.WCPeerMeta
import com.walletconnect.ExplorerLinks
import com.walletconnect.ImageDiskCacheFactory
import com.walletconnect.ImageHttpClientFactory
import com.walletconnect.ImageMemoryCacheFactory

object ParticleWallet {

    /**
     * The caller's chain list, kept so later rebuilds can expand it again; null means the built-in
     * default lists are used instead.
     */
    private var supportChain: List<ChainInfo>? = null
    /**
     * The expanded chain list read by the rest of the UI. It is empty until initSupportChain runs
     * and is replaced as a whole on every rebuild, never mutated in place here.
     */
    var supportChainInfos: List<ChainInfo> = mutableListOf()
    /**
     * Reading this before init or setSupportChain has run throws
     * UninitializedPropertyAccessException, because only initSupportType assigns it.
     */
    lateinit var supportChainType: SupportChainType
    /**
     * Set only through setWalletInfo. It stays null until then, and isParticleWallet treats null
     * as not a PN wallet.
     */
    internal var wallet: Wallet? = null
    /**
     * Set to true before any setup work, so a second init call returns early even if the first
     * call threw partway through.
     */
    private var sdkInitialized = false

    // Initialization is not enforced.
    private fun assertWalletSDKInit() {}

    /**
     * Later calls return the same object without touching the image loader, the chain list or the
     * appearance. The supportChain argument of a repeated call is therefore ignored; use
     * setSupportChain to change it. Returns the object so calls can be chained from Java.
     */
    @JvmStatic
    fun init(
        context: Context,
        supportChain: List<ChainInfo>? = null
    ): ParticleWallet {
        if (sdkInitialized) { return this }
        sdkInitialized = true
        // Create and destroy a WebView once up front
        try {
            // A WebView is constructed on the application context and destroyed right away; any
            // exception is swallowed so that a device without a working WebView does not stop
            // init.
            WebView(context.applicationContext).destroy()
        } catch (e: Exception) {
        }
        // Runs before the chain list is built, so the wallet chain setup does not depend on
        // supportChainInfos here.
        WalletUtils.initWalletChain()
        val appContext = context.applicationContext
        // Builds the image loader with the application context rather than the passed one, so the
        // loader does not hold an Activity.
        val imageLoader = ImageLoader.Builder(appContext)
            .components(
                ComponentRegistry.Builder().apply {
                    // ImageDecoderDecoder needs API 28 (P) or later; older devices fall back to
                    // GifDecoder for animated images. SVG decoding is added on every API level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                    add(SvgDecoder.Factory())
                }.build())
            .memoryCache(ImageMemoryCacheFactory(appContext))
            .diskCache(ImageDiskCacheFactory(appContext))
            .okHttpClient(ImageHttpClientFactory)
            .crossfade(true)
            .respectCacheHeaders(false)
            .build()
        // Replaces Coil's process-wide singleton, so every Coil request in the app uses these
        // decoders and caches. respectCacheHeaders(false) makes cached images ignore HTTP cache
        // headers.
        Coil.setImageLoader(imageLoader)
        // Builds supportChainInfos and supportChainType from the optional list, then initNighMode
        // pushes the current appearance back through its setter.
        setSupportChain(supportChain)
        initNighMode()
        return this
    }

    /**
     * Reads the stored appearance and sets it again, which makes the setter's side effects run at
     * startup without changing the value.
     */
    private fun initNighMode() {
        with(ParticleNetwork) {
            setAppearence(getAppearence())
        }
    }

    /**
     * Stores the list and rebuilds both the chain list and the chain type in that order, because
     * initSupportType reads supportChainInfos. This path always rebuilds with test networks hidden
     * when the list is null.
     */
    @JvmStatic
    fun setSupportChain(supportChain: List<ChainInfo>?) {
        this.supportChain = supportChain
        initSupportChain()
        initSupportType()
    }

    /**
     * Produces supportChainInfos. With a caller list, each mainnet entry is expanded into one
     * entry per id of its chain family, and isShowTestNetwork has no effect. Without a list, a
     * fixed default list is used, with or without test networks depending on the flag.
     */
    @JvmStatic
    private fun initSupportChain(isShowTestNetwork: Boolean = false) {
        // Entries that are not mainnet are dropped before expansion. For example,
        // [EthereumChain(Mainnet), PolygonChain(Mumbai)] keeps only the Ethereum entry, which then
        // becomes EthereumChain for every EthereumChainId value.
        val allowChains: List<ChainInfo> = supportChain?.run {
            this.asSequence().filter {
                it.isMainnet
            }.flatMap {
                when (it) {
                    is SolanaChain -> {
                        SolanaChainId.values().map { id ->
                            SolanaChain(id)
                        }.asSequence()
                    }
                    is EthereumChain -> {
                        EthereumChainId.values().map { id ->
                            EthereumChain(id)
                        }.asSequence()
                    }
                    is BscChain -> {
                        BscChainId.values().map { id ->
                            BscChain(id)
                        }.asSequence()
                    }
                    is PolygonChain -> {
                        PolygonChainId.values().map { id ->
                            PolygonChain(id)
                        }.asSequence()
                    }
                    is AvalancheChain -> {
                        AvalancheChainId.values().map { id ->
                            AvalancheChain(id)
                        }.asSequence()
                    }
                    is MoonbeamChain -> {
                        MoonbeamChainId.values().map { id ->
                            MoonbeamChain(id)
                        }.asSequence()
                    }
                    is MoonriverChain -> {
                        MoonriverChainId.values().map { id ->
                            MoonriverChain(id)
                        }.asSequence()
                    }
                    is HecoChain -> {
                        HecoChainId.values().map { id ->
                            HecoChain(id)
                        }.asSequence()
                    }
                    is FantomChain -> {
                        FantomChainId.values().map { id ->
                            FantomChain(id)
                        }.asSequence()
                    }
                    is ArbitrumChain -> {
                        ArbitrumChainId.values().map { id ->
                            ArbitrumChain(id)
                        }.asSequence()
                    }
                    is HarmonyChain -> {
                        HarmonyChainId.values().map { id ->
                            HarmonyChain(id)
                        }.asSequence()
                    }
                    is OptimismChain -> {
                        OptimismChainId.values().map { id ->
                            OptimismChain(id)
                        }.asSequence()
                    }
                    is KCCChain -> {
                        KCCChainId.values().map { id ->
                            KCCChain(id)
                        }.asSequence()
                    }
                    is AuroraChain -> {
                        AuroraChainId.values().map { id ->
                            AuroraChain(id)
                        }.asSequence()
                    }
                    is PlatONChain -> {
                        PlatONChainId.values().map { id ->
                            PlatONChain(id)
                        }.asSequence()
                    }
                    is TronChain -> {
                        TronChainId.values().map { id ->
                            TronChain(id)
                        }.asSequence()
                    }
                    is OKCChain -> {
                        OKCChainId.values().map { id ->
                            OKCChain(id)
                        }.asSequence()
                    }
                    is ThunderCoreChain -> {
                        ThunderCoreChainId.values().map { id ->
                            ThunderCoreChain(id)
                        }.asSequence()
                    }
                    is CronosChain -> {
                        CronosChainId.values().map { id ->
                            CronosChain(id)
                        }.asSequence()
                    }
                    is OasisEmeraldChain -> {
                        OasisEmeraldChainId.values().map { id ->
                            OasisEmeraldChain(id)
                        }.asSequence()
                    }
                    is GnosisChain -> {
                        GnosisChainId.values().map { id ->
                            GnosisChain(id)
                        }.asSequence()
                    }
                    is CeloChain -> {
                        CeloChainId.values().map { id ->
                            CeloChain(id)
                        }.asSequence()
                    }
                    is KlaytnChain -> {
                        KlaytnChainId.values().map { id ->
                            KlaytnChain(id)
                        }.asSequence()
                    }
                    is ScrollChain -> {
                        ScrollChainId.values().map { id ->
                            ScrollChain(id)
                        }.asSequence()
                    }
                    is ZkSyncChain -> {
                        ZkSyncChainId.values().map { id ->
                            ZkSyncChain(id)
                        }.asSequence()
                    }
                    is MetisChain -> {
                        MetisChainId.values().map { id ->
                            MetisChain(id)
                        }.asSequence()
                    }
                    is ConfluxChain -> {
                        ConfluxChainId.values().map { id ->
                            ConfluxChain(id)
                        }.asSequence()
                    }
                    is MAPOChain -> {
                        MAPOChainId.values().map { id ->
                            MAPOChain(id)
                        }.asSequence()
                    }
                    is PolygonZkChain -> {
                        PolygonZkChainId.values().map { id ->
                            PolygonZkChain(id)
                        }.asSequence()
                    }

                    is BaseChain -> {
                        BaseChainId.values().map { id ->
                            BaseChain(id)
                        }.asSequence()
                    }

                    is LineaChain -> {
                        LineaChainId.values().map { id ->
                            LineaChain(id)
                        }.asSequence()
                    }

                    is ComboChain -> {
                        ComboChainId.values().map { id ->
                            ComboChain(id)
                        }.asSequence()
                    }
                    is MantleChain -> {
                        MantleChainId.values().map { id ->
                            MantleChain(id)
                        }.asSequence()
                    }
                    is ZkMetaChain->{
                        ZkMetaChainId.values().map { id ->
                            ZkMetaChain(id)
                        }.asSequence()
                    }
                    else -> {
                        // Chain types without a branch here, such as OpBNBChain, OKBCChain and
                        // TaikoChain, contribute nothing, so passing them in a caller list removes
                        // them.
                        sequenceOf()
                    }
                }
            }.toMutableList()
        } ?: if (isShowTestNetwork) {
            // The default list with test networks, built in this fixed order; the order of
            // insertion is the order of supportChainInfos.
            mutableListOf<ChainInfo>().apply {
                // support solana network
                SolanaChainId.values().forEach {
                    this.add(SolanaChain(it))
                }
                // support evm network
                EthereumChainId.values().forEach {
                    this.add(EthereumChain(it))
                }
                // support bsc network
                this.add(BscChain(BscChainId.Mainnet))
                this.add(BscChain(BscChainId.Testnet))
                // OpBNB and OKBC only appear here as test networks, and they have no expansion
                // branch above.
                this.add(OpBNBChain(OpBNBChainId.Testnet))

                // support polygon network
                this.add(PolygonChain(PolygonChainId.Mainnet))
                this.add(PolygonChain(PolygonChainId.Mumbai))
                // support avalanche
                this.add(AvalancheChain(AvalancheChainId.Mainnet))
                this.add(AvalancheChain(AvalancheChainId.Testnet))
                // support moonbeam
                this.add(MoonbeamChain(MoonbeamChainId.Mainnet))
                this.add(MoonbeamChain(MoonbeamChainId.Testnet))
                // support moonriver
                this.add(MoonriverChain(MoonriverChainId.Mainnet))
                this.add(MoonriverChain(MoonriverChainId.Testnet))
                // support heco
                this.add(HecoChain(HecoChainId.Mainnet))
                // support fantom
                this.add(FantomChain(FantomChainId.Mainnet))
                this.add(FantomChain(FantomChainId.Testnet))
                // support arbitrum
                this.add(ArbitrumChain(ArbitrumChainId.One))
                this.add(ArbitrumChain(ArbitrumChainId.Nova))
                this.add(ArbitrumChain(ArbitrumChainId.Goerli))
                // support harmony
                this.add(HarmonyChain(HarmonyChainId.Mainnet))
                this.add(HarmonyChain(HarmonyChainId.Testnet))
                // support aurora
                this.add(AuroraChain(AuroraChainId.Mainnet))
                this.add(AuroraChain(AuroraChainId.Testnet))
                // support optimism
                this.add(OptimismChain(OptimismChainId.Mainnet))
                this.add(OptimismChain(OptimismChainId.Goerli))
                // support kcc
                this.add(KCCChain(KCCChainId.Mainnet))
                this.add(KCCChain(KCCChainId.Testnet))
                // support platon
                this.add(PlatONChain(PlatONChainId.Mainnet))
                this.add(PlatONChain(PlatONChainId.Testnet))
                // support tron
                this.add(TronChain(TronChainId.Mainnet))
                this.add(TronChain(TronChainId.Shasta))
                this.add(TronChain(TronChainId.Nile))
                // support okc
                this.add(OKCChain(OKCChainId.Mainnet))
                this.add(OKCChain(OKCChainId.Testnet))
                this.add(OKBCChain(OKBCChainId.Testnet))
                // support thundercore
                this.add(ThunderCoreChain(ThunderCoreChainId.Mainnet))
                this.add(ThunderCoreChain(ThunderCoreChainId.Testnet))
                // support cronos
                this.add(CronosChain(CronosChainId.Mainnet))
                this.add(CronosChain(CronosChainId.Testnet))
                // support oasis emerald
                this.add(OasisEmeraldChain(OasisEmeraldChainId.Mainnet))
                this.add(OasisEmeraldChain(OasisEmeraldChainId.Testnet))
                // support gnosis
                this.add(GnosisChain(GnosisChainId.Mainnet))
                this.add(GnosisChain(GnosisChainId.Testnet))
                // support celo
                this.add(CeloChain(CeloChainId.Mainnet))
                this.add(CeloChain(CeloChainId.Testnet))
                // support klaytn
                this.add(KlaytnChain(KlaytnChainId.Mainnet))
                this.add(KlaytnChain(KlaytnChainId.Testnet))
                // support scroll
                this.add(ScrollChain(ScrollChainId.Testnet))
                // support zksync
                this.add(ZkSyncChain(ZkSyncChainId.Mainnet))
                this.add(ZkSyncChain(ZkSyncChainId.Testnet))
                // support metis
                this.add(MetisChain(MetisChainId.Mainnet))
                this.add(MetisChain(MetisChainId.Testnet))
                // support conflux
                this.add(ConfluxChain(ConfluxChainId.Mainnet))
                this.add(ConfluxChain(ConfluxChainId.Testnet))
                // support mapo
                this.add(MAPOChain(MAPOChainId.Mainnet))
                this.add(MAPOChain(MAPOChainId.Testnet))
                // support polygonZK
                this.add(PolygonZkChain(PolygonZkChainId.Mainnet))
                this.add(PolygonZkChain(PolygonZkChainId.Testnet))

                // support base
                this.add(BaseChain(BaseChainId.Testnet))
                // support linea
                this.add(LineaChain(LineaChainId.Goerli))
                //support combo
                this.add(ComboChain(ComboChainId.Testnet))
                // support Mantle
                this.add(MantleChain(MantleChainId.Testnet))
                // support ZkMeta
                this.add(ZkMetaChain(ZkMetaChainId.Testnet))
                // support taiko
                this.add(TaikoChain(TaikoChainId.Testnet))

            }
        } else {
            // The default list without test networks: mainnet-only entries, except Arbitrum, which
            // contributes both One and Nova.
            mutableListOf<ChainInfo>().apply {
                // support solana network
                this.add(SolanaChain(SolanaChainId.Mainnet))
                // support evm network
                this.add(EthereumChain(EthereumChainId.Mainnet))
                // support bsc network
                this.add(BscChain(BscChainId.Mainnet))
                // support polygon network
                this.add(PolygonChain(PolygonChainId.Mainnet))
                // support avalanche
                this.add(AvalancheChain(AvalancheChainId.Mainnet))
                // support moonbeam
                this.add(MoonbeamChain(MoonbeamChainId.Mainnet))
                // support moonriver
                this.add(MoonriverChain(MoonriverChainId.Mainnet))
                // support heco
                this.add(HecoChain(HecoChainId.Mainnet))
                // support fantom
                this.add(FantomChain(FantomChainId.Mainnet))
                // support arbitrum
                this.add(ArbitrumChain(ArbitrumChainId.One))
                this.add(ArbitrumChain(ArbitrumChainId.Nova))
                // support harmony
                this.add(HarmonyChain(HarmonyChainId.Mainnet))
                // support aurora
                this.add(AuroraChain(AuroraChainId.Mainnet))
                // support optimism
                this.add(OptimismChain(OptimismChainId.Mainnet))
                // support kcc
                this.add(KCCChain(KCCChainId.Mainnet))
                // support platon
                this.add(PlatONChain(PlatONChainId.Mainnet))
                // support tron
                this.add(TronChain(TronChainId.Mainnet))
                // support okc
                this.add(OKCChain(OKCChainId.Mainnet))
                // support thundercore
                this.add(ThunderCoreChain(ThunderCoreChainId.Mainnet))
                // support cronos
                this.add(CronosChain(CronosChainId.Mainnet))
                // support oasis emerald
                this.add(OasisEmeraldChain(OasisEmeraldChainId.Mainnet))
                // support gnosis
                this.add(GnosisChain(GnosisChainId.Mainnet))
                // support celo
                this.add(CeloChain(CeloChainId.Mainnet))
                // support klaytn
                this.add(KlaytnChain(KlaytnChainId.Mainnet))
                // support zksync
                this.add(ZkSyncChain(ZkSyncChainId.Mainnet))
                // support metis
                this.add(MetisChain(MetisChainId.Mainnet))
                // support conflux
                this.add(ConfluxChain(ConfluxChainId.Mainnet))
                // support mapo
                this.add(MAPOChain(MAPOChainId.Mainnet))
                // support polygonZk
                this.add(PolygonZkChain(PolygonZkChainId.Mainnet))
            }
        }
        // Assigns a new list object rather than editing the previous one, so anyone who kept the
        // old reference still sees the old contents.
        supportChainInfos = allowChains
    }

    /**
     * Classifies the current list by EvmChain membership. For example, Ethereum plus Solana gives
     * EVMSOL, Solana alone gives SOL, and an empty list leaves both flags false and falls through
     * to EVM.
     */
    private fun initSupportType() {
        var hasEvm = false
        var hasOther = false
        supportChainInfos.forEach {
            if (it is EvmChain) {
                hasEvm = true
            } else {
                hasOther = true
            }
        }
        supportChainType = if (hasOther && hasEvm) {
            SupportChainType.EVMSOL
        } else if (hasOther) {
            SupportChainType.SOL
        } else {
            SupportChainType.EVM
        }
    }

    /**
     * Hands the wallet to WalletUtils.setWalletChain. The stored wallet field is only changed when
     * setWalletInfo is called.
     */
    @JvmStatic
    suspend fun setWallet(wallet: Wallet) {
        WalletUtils.setWalletChain(wallet)
    }

    /**
     * Builds the wallet record from an address and a connect adapter, then selects it the same way
     * as the Wallet overload.
     */
    @JvmStatic
    suspend fun setWallet(address: String, adapter: IConnectAdapter) {
        val selectedWallet = WalletUtils.createSelectedWallet(address, adapter)
        WalletUtils.setWalletChain(selectedWallet)
    }

    /**
     * Same as the adapter overload, but the wallet record is built from an explicit WalletType.
     */
    @JvmStatic
    suspend fun setWallet(address: String, walletType: WalletType) {
        val selectedWallet = WalletUtils.createSelectedWallet(address, walletType)
        WalletUtils.setWalletChain(selectedWallet)
    }

    /**
     * Returns false when no wallet has been stored, because null?.type never equals PN_WALLET.
     */
    @JvmStatic
    fun isParticleWallet(): Boolean {
        return wallet?.type == WalletType.PN_WALLET
    }

    /**
     * The only writer of the wallet field. Being internal, it is reached from inside the module,
     * and the address helpers below depend on it having been called.
     */
    @JvmStatic
    internal fun setWalletInfo(wallet: Wallet) {
        this.wallet = wallet
    }

    @JvmStatic
    fun priorityTokenAddresses(tokenAddress: List<String>) {
        ParticleNetwork.priorityTokenAddresses(tokenAddress)
    }

    @JvmStatic
    fun displayTokenAddresses(tokenAddress: List<String>) {
        ParticleNetwork.displayTokenAddresses(tokenAddress)
    }

    @JvmStatic
    fun priorityNFTContractAddresses(nftAddress: List<String>) {
        ParticleNetwork.priorityNFTContractAddresses(nftAddress)
    }

    @JvmStatic
    fun displayNFTContractAddresses(nftAddress: List<String>) {
        ParticleNetwork.displayNFTContractAddresses(nftAddress)
    }

    /**
     * Delegates the login check to WalletUtils rather than to the stored wallet field.
     */
    @JvmStatic
    val ParticleNetwork.isWalletLogin: Boolean
        get() = WalletUtils.isWalletLogin()

    @JvmStatic
    fun setSupportAddToken(isSupported: Boolean) {
        ParticleNetwork.setSupportAddToken(isSupported)
    }

    /**
     * Writes the same preference key as the ParticleNetwork extension form below, so both forms
     * change one shared setting.
     */
    @JvmStatic
    fun supportWalletConnect(isEnable: Boolean) {
        PrefUtils.setSettingBoolean(Constants.KEY_ENABLE_PARTICLE_CONNECT, isEnable)
    }

    @JvmStatic
    fun ParticleNetwork.supportWalletConnect(isEnable: Boolean) {
        PrefUtils.setSettingBoolean(Constants.KEY_ENABLE_PARTICLE_CONNECT, isEnable)
    }

    /**
     * For a PN wallet the address comes from ParticleNetwork.getAddress. Otherwise it comes from
     * the stored wallet, and the !! throws NullPointerException if setWalletInfo has not run.
     */
    @JvmStatic
    fun getEOAPublicAddress(network: ParticleNetwork): String {
        return if (ParticleWallet.isParticleWallet()) {
            ParticleNetwork.getAddress()
        } else {
            ParticleWallet.wallet!!.address
        }
    }

    /**
     * Picks the address the same way as getEOAPublicAddress. When Biconomy mode is on, it returns
     * the smart address derived from that address, and the !! throws if the service returns null.
     */
    @JvmStatic
    fun getUserPublicKey(network: ParticleNetwork): String {
            val publicKey = if (ParticleWallet.isParticleWallet()) {
                ParticleNetwork.getAddress()
            } else {
                ParticleWallet.wallet!!.address
            }
            return if (network.isBiconomyModeEnable()) {
                network.getBiconomyService().getSmartAddress(publicKey)!!
            } else {
                publicKey
            }
        }

    @JvmStatic
    fun getUserPublicKeyWithTron(network: ParticleNetwork): String {
            val userPublicKey = getUserPublicKey(network)
            // On a TronChain the address is converted to Tron base58 form; every other chain
            // returns userPublicKey unchanged.
            return if (network.chainInfo is TronChain) userPublicKey.toTronBase58() else userPublicKey
        }

    /**
     * Defaults to true when the preference has never been written, so WalletConnect counts as
     * enabled until it is turned off.
     */
    @JvmStatic
    val ParticleNetwork.isSupportWalletConnect
        get() = PrefUtils.getSettingBoolean(Constants.KEY_ENABLE_PARTICLE_CONNECT, true)

    /**
     * The plain form reads the same key and default as the extension property above.
     */
    @JvmStatic
    fun isSupportWalletConnect(): Boolean {
        return PrefUtils.getSettingBoolean(Constants.KEY_ENABLE_PARTICLE_CONNECT, true)
    }

    /**
     * Both setter forms and both getter forms share KEY_ENABLE_DEEP_BROWSER, and the getters
     * default to true when it is unset.
     */
    @JvmStatic
    fun supportDAppBrowser(isEnable: Boolean) {
        PrefUtils.setSettingBoolean(Constants.KEY_ENABLE_DEEP_BROWSER, isEnable)
    }

    @JvmStatic
    fun ParticleNetwork.supportDAppBrowser(isEnable: Boolean) {
        PrefUtils.setSettingBoolean(Constants.KEY_ENABLE_DEEP_BROWSER, isEnable)
    }

    @JvmStatic
    val ParticleNetwork.isSupportDAppBrowser get() =
        PrefUtils.getSettingBoolean(Constants.KEY_ENABLE_DEEP_BROWSER, true)

    @JvmStatic
    fun isSupportDAppBrowser(): Boolean {
        return PrefUtils.getSettingBoolean(Constants.KEY_ENABLE_DEEP_BROWSER, true)
    }

    /**
     * Pay and swap flags are plain preferences that persist across launches, and each getter
     * defaults to true when the key is unset.
     */
    @JvmStatic
    fun ParticleNetwork.enablePay(isEnable: Boolean) {
        assertWalletSDKInit()
        PrefUtils.setSettingBoolean(Constants.KEY_ENABLE_PAY, isEnable)
    }

    @JvmStatic
    fun ParticleNetwork.getEnablePay(): Boolean {
        assertWalletSDKInit()
        return PrefUtils.getSettingBoolean(Constants.KEY_ENABLE_PAY, true)
    }

    @JvmStatic
    fun ParticleNetwork.enableSwap(isEnable: Boolean) {
        assertWalletSDKInit()
        PrefUtils.setSettingBoolean(Constants.KEY_ENABLE_SWAP, isEnable)
    }

    @JvmStatic
    fun ParticleNetwork.getEnableSwap(): Boolean {
        assertWalletSDKInit()
        return PrefUtils.getSettingBoolean(Constants.KEY_ENABLE_SWAP, true)
    }

    /**
     * Stores the peer metadata in ParticleWalletSetting; nothing is connected at this point.
     */
    @JvmStatic
    fun particleWalletConnectInit(
        wcPeerMeta: WCPeerMeta
    ) {
        assertWalletSDKInit()
        ParticleWalletSetting.setWcPeerMeta(wcPeerMeta)
    }

    /**
     * Convenience form that builds the WCPeerMeta itself. Note the argument order it passes: icon
     * goes before url and description, which differs from this function's own parameter order.
     */
    @JvmStatic
    fun particleWalletConnectInit(
        walletConnectProjectUUID: String,
        name: String,
        url: String,
        description: String,
        icon: String,
        redirect: String?,
    ) {
        particleWalletConnectInit(
            WCPeerMeta(
                walletConnectProjectUUID,
                name,
                icon,
                url,
                description,
                redirect
            )
        )
    }

    @JvmStatic
    fun hideMainBackIcon() {
        assertWalletSDKInit()
        ParticleWalletSetting.hideMainBackIcon()
    }

    /**
     * Behaves exactly like showSettingManageWallet; both forward to the same setting.
     */
    @Deprecated("use showSettingManageWallet")
    @JvmStatic
    fun showManageWallet(isShow: Boolean) {
        assertWalletSDKInit()
        ParticleWalletSetting.showManageWallet(isShow)
    }

    @JvmStatic
    fun showSettingManageWallet(isShow: Boolean) {
        assertWalletSDKInit()
        ParticleWalletSetting.showManageWallet(isShow)
    }

    /**
     * Shows or hides test networks and rebuilds the supported chain list accordingly.
     */
    @JvmStatic
    fun showTestNetworks(isShow: Boolean) {
        assertWalletSDKInit()
        ParticleWalletSetting.showTestNetworks(isShow)
        // Also rebuilds supportChainInfos with the flag, but supportChainType is not recomputed
        // here. When a caller list is stored, the flag leaves the rebuilt list unchanged.
        initSupportChain(isShow)
    }

    /**
     * One switch chooses between the show and hide setters, so the default call shows the language
     * entry.
     */
    @JvmStatic
    fun showSettingLanguage(show: Boolean = true) {
        assertWalletSDKInit()
        if (show) {
            ParticleWalletSetting.showLanguage()
        } else {
            ParticleWalletSetting.hideLanguage()
        }
    }

    /**
     * Works like showSettingLanguage, but for the appearance entry.
     */
    @JvmStatic
    fun showSettingAppearance(show: Boolean = true) {
        assertWalletSDKInit()
        if (show) {
            ParticleWalletSetting.showAppearance()
        } else {
            ParticleWalletSetting.hideAppearance()
        }
    }

    /**
     * The ParticleNetwork extension forms store the lists in ParticleWalletSetting, while the
     * plain forms above call the same-named functions on ParticleNetwork.
     */
    @JvmStatic
    fun ParticleNetwork.priorityTokenAddresses(tokenAddress: List<String>) {
        ParticleWalletSetting.setPriorityTokenAddresses(tokenAddress)
    }

    @JvmStatic
    fun ParticleNetwork.displayTokenAddresses(tokenAddress: List<String>) {
        ParticleWalletSetting.setDisplayTokenAddresses(tokenAddress)
    }

    @JvmStatic
    fun ParticleNetwork.priorityNFTContractAddresses(nftAddress: List<String>) {
        ParticleWalletSetting.setPriorityNFTContractAddresses(nftAddress)
    }

    @JvmStatic
    fun ParticleNetwork.displayNFTContractAddresses(nftAddress: List<String>) {
        ParticleWalletSetting.setDisplayNFTContractAddresses(nftAddress)
    }

    /**
     * Calling it without an argument enables adding tokens.
     */
    @JvmStatic
    fun ParticleNetwork.setSupportAddToken(isSupported: Boolean = true) {
        ParticleWalletSetting.setSupportedAddToken(isSupported)
    }

    /**
     * Opens the buy page with the given query parameters.
     */
    @JvmStatic
    fun ParticleNetwork.navigatorBuy(
        walletAddress: String? = null,
        network: ChainName? = null,
        cryptoCoin: String? = null,
        fiatCoin: String? = null,
        fiatAmt: Int? = null
    ) {
        assertWalletSDKInit()
        // The base URL is the production widget on a mainnet and the dev widget otherwise. Only
        // non-null arguments become query parameters. For example, fiatCoin "usd" with fiatAmt 100
        // gives ?fiatCoin=usd&fiatAmt=100.
        ParticleNetwork.loadURI(
            Uri.parse(if (ParticleNetwork.chainInfo.isMainnet) ExplorerLinks.widgetUrl else ExplorerLinks.devWidgetUrl).buildUpon().apply {
                walletAddress?.let { appendQueryParameter("walletAddress", it)}
                // Uses the chain's network string, not its display name, as the network parameter.
                network?.let { appendQueryParameter("network", it.network)}
                cryptoCoin?.let {appendQueryParameter("cryptoCoin", it)}
                fiatCoin?.let { appendQueryParameter("fiatCoin", it)}
                fiatAmt?.let { appendQueryParameter("fiatAmt", it.toString())}
            }.build()
        )
    }

    @JvmStatic
    fun ParticleNetwork.navigatorBuyWithParams(params: Map<String, String>?) {
        assertWalletSDKInit()
        ParticleNetwork.loadURI(
            Uri.parse(if (ParticleNetwork.chainInfo.isMainnet) ExplorerLinks.widgetUrl else ExplorerLinks.devWidgetUrl).buildUpon().apply {
                // A null map adds no parameters, so the bare widget URL is loaded. Keys are
                // appended in the map's iteration order, and appendQueryParameter encodes keys and
                // values.
                params?.forEach { (key, value) ->
                    appendQueryParameter(key, value)
                }
            }.build()
        )
    }

    @JvmStatic
    fun ParticleNetwork.navigatorDAppBrowser(url: String = "") {
        assertWalletSDKInit()
        // Passes the URL, which may be empty, as the "URL" extra. FLAG_ACTIVITY_NEW_TASK is needed
        // because ParticleNetwork's context need not be an Activity, and Android requires that
        // flag for a start from a non-Activity context.
        context.startActivity(
            Intent(context, DAppBrowserActivity::class.java).apply {
                putExtra("URL", url)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    @JvmStatic
    fun ParticleNetwork.openBuy() {
        assertWalletSDKInit()
        // Throws for any test network, and for a mainnet whose chain name is tied to a different
        // buy chain id. For example, a mainnet chain whose chainId differs from
        // chainName.supportBuyChainId is rejected before anything opens.
        if (!chainInfo.isMainnet || chainInfo.chainName.supportBuyChainId != chainInfo.chainId) {
            throw RuntimeException("not support buy ${chainInfo.chainName} on ${chainInfo.chainId} network")
        }
        // Calls the imported ParticleNetworkAuth.openBuy with named arguments. The wallet address
        // goes through userPublicKeyWithTron, so Tron users get a base58 address. The language
        // comes from the applied locale, and the !! throws if that locale is null.
        ParticleNetwork.openBuy(
            walletAddress = getUserPublicKeyWithTron(ParticleNetwork),
            fiatCoin = ParticleNetwork.getCurrency().value,
            cryptoCoin = this.chainInfo.chainName.symbol,
            theme = if (ParticleNetwork.getAppearence() == ThemeEnum.SYSTEM) {
                // A SYSTEM appearance is turned into a concrete "dark" or "light" from the
                // device's night mode; any other appearance passes its own value.
                if (PNDeviceUtil.isNightMode()) "dark" else "light"
            } else {
                ParticleNetwork.getAppearence().value
            },
            language = ParticleNetwork.getAppliedLanguage().locale.toString(),
            chainName = this.chainInfo.chainName.network
        )
    }
}
