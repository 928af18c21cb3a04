/*
 * Turns chain and wallet data into display strings, drawable resource ids and ChainInfo objects.
 * Several methods read the current chain and Android context from ParticleNetwork, so it must be
 * set up before they are called. Chain icons are found by building a drawable name at runtime and
 * asking Resources.getIdentifier for it, which yields 0 when no drawable matches. ChainInfo
 * objects come either from a class name built at runtime through reflection or from a fixed table
 * of numeric chain ids. Wallet icons are picked by wallet type, with registered connect adapters
 * as the fallback.
 */
package com.walletconnect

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
import com.zendetor.base.OKCChain
import com.zendetor.base.OKCChainId
import com.zendetor.base.OasisEmeraldChain
import com.zendetor.base.OasisEmeraldChainId
import com.zendetor.base.OptimismChain
import com.zendetor.base.OptimismChainId
import com.zendetor.base.ParticleNetwork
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
import com.zendetor.base.ThunderCoreChain
import com.zendetor.base.ThunderCoreChainId
import com.zendetor.base.TronChain
import com.zendetor.base.TronChainId
import com.zendetor.base.ZkMetaChain
import com.zendetor.base.ZkMetaChainId
import com.zendetor.base.ZkSyncChain
import com.zendetor.base.ZkSyncChainId
import com.zendetor.connect.ParticleConnect
import com.zendetor.gui.R
import java.util.Locale

object ChainHelper {

    /**
     * Capitalises the first letter of the current chain's display name and adds a space and the
     * localised address string; for example "ethereum" becomes "Ethereum " followed by that
     * string. An empty display name is left as is, so the result then starts with the space.
     */
    fun getChainTitle(): String {
        var chainTitle = ParticleNetwork.chainInfo.chainName.displayName
        if (chainTitle.isNotEmpty()) {
            // Locale.ROOT keeps the uppercase mapping independent of the device locale.
            chainTitle = chainTitle[0].uppercase(Locale.ROOT) + chainTitle.substring(1)
        }
        chainTitle += " " + ParticleNetwork.context.getString(R.string.pn_address)
        return chainTitle
    }

    /**
     * Maps a chain to an icon named pn_ic_chain_ plus the lowercased enum constant name; a null
     * argument falls back to the current global chain.
     */
    fun getChainIconRes(chainInfo: ChainInfo?): Int {
        val chainName =
            if (chainInfo != null) {
                // BscChain is the only type whose icon name does not come from its enum name;
                // every other chain uses chainName.name.
                when (chainInfo) {
                    is BscChain -> "bsc"
                    else -> chainInfo.chainName.name.lowercase()
                }
            } else {
                ParticleNetwork.chainInfo.chainName.name.lowercase()
            }
        // For a chain whose enum constant is named Ethereum this builds pn_ic_chain_ethereum.
        val resName = "pn_ic_chain_${chainName}"
        return ParticleNetwork.context.resources.getIdentifier(
            resName,
            "drawable",
            ParticleNetwork.context.packageName
        )
    }

    /**
     * Same lookup as getChainIconRes but keyed by a name string; only the exact text "BNB Chain"
     * maps to bsc, and every other name is just lowercased, spaces included.
     */
    fun getChainIconResByName(name: String): Int {
        val chainName =
            if (name == "BNB Chain") {
                "bsc"
            } else {
                name.lowercase()
            }
        val resName = "pn_ic_chain_${chainName}"
        return ParticleNetwork.context.resources.getIdentifier(
            resName,
            "drawable",
            ParticleNetwork.context.packageName
        )
    }

    /**
     * Dynamically create objects based on the chain name(String) and chainId name(String).
     */
    fun createChainInfo(chain: String, chainId: String): ChainInfo {
        // The chain string must end up as the exact, case-sensitive prefix of a ChainInfo class
        // name. These checks map the BSC enum text, "BSC" and "BNB Chain" onto the Bsc prefix.
        var newChain = chain
        if (ChainName.BSC.toString() == chain || "BSC" == chain || "BNB Chain" == chain) {
            newChain = "Bsc"
        }

        // Map the zkSync aliases to the ZkSync class name
        if (ChainName.zkSync.toString() == chain || "zkSyncV2" == chain) {
            // zkSyncV2 and the zkSync enum text both end up at the same class.
            newChain = "ZkSync"
        }

        try {
            // Get the current full class name.
            val className = "com.zendetor.base.${newChain}Chain"
            val chainClass = Class.forName(className)
            // Get the constructor with a String parameter.
            val constructor = chainClass.getConstructor(String::class.java)
            val chainObject = constructor.newInstance(chainId)

            // The cast fails for a class that is not a ChainInfo, and that failure ends up in the
            // catch below like any other.
            return chainObject as ChainInfo
        } catch (e: Exception) {
            e.printStackTrace()
            // Every reflection or cast failure reaches callers as a RuntimeException carrying only
            // the original message.
            throw RuntimeException(e.message)
        }
    }

    /**
     * Maps a numeric chain id to a new ChainInfo by comparing it with each known id enum in order,
     * so the first branch whose id equals chainId wins. Any id not listed, such as the mainnet of
     * a chain that has only a testnet entry here, throws a RuntimeException.
     */
    fun chainInfoById(chainId: Long): ChainInfo {
        return when (chainId) {
            SolanaChainId.Mainnet.id -> SolanaChain(SolanaChainId.Mainnet)
            SolanaChainId.Testnet.id -> SolanaChain(SolanaChainId.Testnet)
            SolanaChainId.Devnet.id -> SolanaChain(SolanaChainId.Devnet)
            EthereumChainId.Mainnet.id -> EthereumChain(EthereumChainId.Mainnet)
            EthereumChainId.Goerli.id -> EthereumChain(EthereumChainId.Goerli)
            EthereumChainId.Sepolia.id -> EthereumChain(EthereumChainId.Sepolia)
            BscChainId.Mainnet.id -> BscChain(BscChainId.Mainnet)
            BscChainId.Testnet.id -> BscChain(BscChainId.Testnet)
            PolygonChainId.Mainnet.id -> PolygonChain(PolygonChainId.Mainnet)
            PolygonChainId.Mumbai.id -> PolygonChain(PolygonChainId.Mumbai)
            AvalancheChainId.Mainnet.id -> AvalancheChain(AvalancheChainId.Mainnet)
            AvalancheChainId.Testnet.id -> AvalancheChain(AvalancheChainId.Testnet)
            MoonbeamChainId.Mainnet.id -> MoonbeamChain(MoonbeamChainId.Mainnet)
            MoonbeamChainId.Testnet.id -> MoonbeamChain(MoonbeamChainId.Testnet)
            MoonriverChainId.Mainnet.id -> MoonriverChain(MoonriverChainId.Mainnet)
            MoonriverChainId.Testnet.id -> MoonriverChain(MoonriverChainId.Testnet)
            HecoChainId.Mainnet.id -> HecoChain(HecoChainId.Mainnet)
            FantomChainId.Mainnet.id -> FantomChain(FantomChainId.Mainnet)
            FantomChainId.Testnet.id -> FantomChain(FantomChainId.Testnet)
            ArbitrumChainId.One.id -> ArbitrumChain(ArbitrumChainId.One)
            ArbitrumChainId.Nova.id -> ArbitrumChain(ArbitrumChainId.Nova)
            ArbitrumChainId.Goerli.id -> ArbitrumChain(ArbitrumChainId.Goerli)
            HarmonyChainId.Mainnet.id -> HarmonyChain(HarmonyChainId.Mainnet)
            HarmonyChainId.Testnet.id -> HarmonyChain(HarmonyChainId.Testnet)
            AuroraChainId.Mainnet.id -> AuroraChain(AuroraChainId.Mainnet)
            AuroraChainId.Testnet.id -> AuroraChain(AuroraChainId.Testnet)
            OptimismChainId.Mainnet.id -> OptimismChain(OptimismChainId.Mainnet)
            OptimismChainId.Goerli.id -> OptimismChain(OptimismChainId.Goerli)
            KCCChainId.Mainnet.id -> KCCChain(KCCChainId.Mainnet)
            KCCChainId.Testnet.id -> KCCChain(KCCChainId.Testnet)
            PlatONChainId.Mainnet.id -> PlatONChain(PlatONChainId.Mainnet)
            PlatONChainId.Testnet.id -> PlatONChain(PlatONChainId.Testnet)
            TronChainId.Mainnet.id -> TronChain(TronChainId.Mainnet)
            TronChainId.Nile.id -> TronChain(TronChainId.Nile)
            TronChainId.Shasta.id -> TronChain(TronChainId.Shasta)
            OKCChainId.Mainnet.id -> OKCChain(OKCChainId.Mainnet)
            OKCChainId.Testnet.id -> OKCChain(OKCChainId.Testnet)
            ThunderCoreChainId.Mainnet.id -> ThunderCoreChain(ThunderCoreChainId.Mainnet)
            ThunderCoreChainId.Testnet.id -> ThunderCoreChain(ThunderCoreChainId.Testnet)
            CronosChainId.Mainnet.id -> CronosChain(CronosChainId.Mainnet)
            CronosChainId.Testnet.id -> CronosChain(CronosChainId.Testnet)
            ThunderCoreChainId.Mainnet.id -> ThunderCoreChain(ThunderCoreChainId.Mainnet)
            ThunderCoreChainId.Testnet.id -> ThunderCoreChain(ThunderCoreChainId.Testnet)
            CronosChainId.Mainnet.id -> CronosChain(CronosChainId.Mainnet)
            CronosChainId.Testnet.id -> CronosChain(CronosChainId.Testnet)
            OasisEmeraldChainId.Mainnet.id -> OasisEmeraldChain(OasisEmeraldChainId.Mainnet)
            OasisEmeraldChainId.Testnet.id -> OasisEmeraldChain(OasisEmeraldChainId.Testnet)
            GnosisChainId.Mainnet.id -> GnosisChain(GnosisChainId.Mainnet)
            GnosisChainId.Testnet.id -> GnosisChain(GnosisChainId.Testnet)
            CeloChainId.Mainnet.id -> CeloChain(CeloChainId.Mainnet)
            CeloChainId.Testnet.id -> CeloChain(CeloChainId.Testnet)
            KlaytnChainId.Mainnet.id -> KlaytnChain(KlaytnChainId.Mainnet)
            KlaytnChainId.Testnet.id -> KlaytnChain(KlaytnChainId.Testnet)
            ScrollChainId.Testnet.id -> ScrollChain(ScrollChainId.Testnet)
            ZkSyncChainId.Mainnet.id -> ZkSyncChain(ZkSyncChainId.Mainnet)
            ZkSyncChainId.Testnet.id -> ZkSyncChain(ZkSyncChainId.Testnet)
            MetisChainId.Mainnet.id -> MetisChain(MetisChainId.Mainnet)
            MetisChainId.Testnet.id -> MetisChain(MetisChainId.Testnet)
            ConfluxChainId.Mainnet.id -> ConfluxChain(ConfluxChainId.Mainnet)
            ConfluxChainId.Testnet.id -> ConfluxChain(ConfluxChainId.Testnet)
            MAPOChainId.Mainnet.id -> MAPOChain(MAPOChainId.Mainnet)
            MAPOChainId.Testnet.id -> MAPOChain(MAPOChainId.Testnet)
            PolygonZkChainId.Mainnet.id -> PolygonZkChain(PolygonZkChainId.Mainnet)
            PolygonZkChainId.Testnet.id -> PolygonZkChain(PolygonZkChainId.Testnet)
            // From here on, each chain contributes a single test network id only.
            BaseChainId.Testnet.id -> BaseChain(BaseChainId.Testnet)
            LineaChainId.Goerli.id -> LineaChain(LineaChainId.Goerli)
            ComboChainId.Testnet.id -> ComboChain(ComboChainId.Testnet)
            MantleChainId.Testnet.id -> MantleChain(MantleChainId.Testnet)
            ZkMetaChainId.Testnet.id -> ZkMetaChain(ZkMetaChainId.Testnet)
            else -> {
                // The thrown message includes the unmatched numeric id.
                throw RuntimeException("chainId $chainId is not exist")
            }
        }
    }

    /**
     * Picks an icon for a stored wallet by its type; round selects the rounded drawable variant
     * for connected-wallet types. The return type is Any because the fallback branch returns an
     * adapter's icon instead of an R.drawable id.
     */
    fun getWalletIconRes(wallet: Wallet, round: Boolean): Any {
        return when (wallet.type) {
            WalletType.PN_WALLET -> if (round) R.drawable.pn_ic_wallet_pn_round else R.drawable.pn_ic_wallet_pn
            // Imported wallets reuse the chain icons and ignore round.
            WalletType.SOL_IMPORT -> R.drawable.pn_ic_chain_solana
            WalletType.ETH_IMPORT -> R.drawable.pn_ic_chain_ethereum
            WalletType.CONNET_METAMASK -> if (round) R.drawable.pn_ic_metamask_round else R.drawable.pn_ic_metamask
            WalletType.CONNET_RAINBOW -> if (round) R.drawable.pn_ic_rainbow_round else R.drawable.pn_ic_rainbow
            WalletType.CONNET_TRUST -> if (round) R.drawable.pn_ic_trust_round else R.drawable.pn_ic_trust
            WalletType.CONNET_IMTOKEN -> if (round) R.drawable.pn_ic_imtoken_round else R.drawable.pn_ic_imtoken
            WalletType.CONNET_BITKEEP -> if (round) R.drawable.pn_ic_bitkeep_round else R.drawable.pn_ic_bitkeep
            WalletType.CONNET_COINBASE -> if (round) R.drawable.pn_ic_coinbase_round else R.drawable.pn_ic_coinbase
            WalletType.CONNET_WALLET -> if (round) R.drawable.pn_ic_wallet_connect_round else R.drawable.pn_ic_wallet_connect
            WalletType.CONNET_PHANTOM -> if (round) R.drawable.pn_ic_phantom_round else R.drawable.pn_ic_phantom
            else -> {
                // Falls back to the registered connect adapter whose name equals the wallet type's
                // string, and to the Ethereum icon when no adapter name matches.
                val adapter = ParticleConnect.getAdapters().firstOrNull { it.name == wallet.type.toString() }
                if (adapter != null) adapter.icon else R.drawable.pn_ic_chain_ethereum
            }
        }
    }
}
