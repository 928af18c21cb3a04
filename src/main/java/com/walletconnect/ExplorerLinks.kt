/*
 * Builds web links for the chain that ParticleNetwork reports at call time: block-explorer pages
 * for tokens, NFTs, addresses and transactions, plus swap pages and favicon requests. Each
 * explorer method reads the current chain again and looks its id up in explorerUrls. If the id has
 * no entry, it falls back to etherscanUrl. It then picks a path shape from the chain's type.
 * Solana links skip the map and always use solscanUrl with a suffix from getClusterQuery. Both
 * maps are public and mutable on a singleton, so entries that other code adds at runtime change
 * every link built afterwards.
 */
package com.walletconnect

import com.zendetor.base.ArbitrumChainId
import com.zendetor.base.AuroraChainId
import com.zendetor.base.BaseChainId
import com.zendetor.base.BscChain
import com.zendetor.base.CeloChainId
import com.zendetor.base.ChainInfo
import com.zendetor.base.ComboChainId
import com.zendetor.base.ConfluxChainId
import com.zendetor.base.CronosChainId
import com.zendetor.base.EthereumChain
import com.zendetor.base.EthereumChainId
import com.zendetor.base.GnosisChainId
import com.zendetor.base.HarmonyChainId
import com.zendetor.base.HecoChainId
import com.zendetor.base.KCCChainId
import com.zendetor.base.KlaytnChainId
import com.zendetor.base.LineaChainId
import com.zendetor.base.MAPOChainId
import com.zendetor.base.MantleChainId
import com.zendetor.base.MetisChainId
import com.zendetor.base.MoonbeamChainId
import com.zendetor.base.MoonriverChainId
import com.zendetor.base.OKBCChainId
import com.zendetor.base.OKCChainId
import com.zendetor.base.OasisEmeraldChainId
import com.zendetor.base.OpBNBChainId
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.utils.MetaTool
import com.zendetor.base.PlatONChainId
import com.zendetor.base.PolygonChain
import com.zendetor.base.PolygonZkChainId
import com.zendetor.base.ScrollChainId
import com.zendetor.base.SolanaChain
import com.zendetor.base.SolanaChainId
import com.zendetor.base.TaikoChainId
import com.zendetor.base.ThunderCoreChain
import com.zendetor.base.ThunderCoreChainId
import com.zendetor.base.TronChain
import com.zendetor.base.ZkMetaChainId
import com.zendetor.base.ZkSyncChainId
import com.zendetor.gui.utils.QueryEvmType
import com.zendetor.gui.utils.QueryType

import java.net.URLEncoder

object ExplorerLinks {

    /**
     * Keys are chain ids: EVM ids are written as Long literals and the rest come from the chain-id
     * enums. When a key appears more than once, as 3L, 4L, 10L, 69L and 1287L do, the map keeps
     * the value of the last pair for that key, so only that final URL is ever returned. Lookups
     * are exact matches, so any chain id missing here sends every non-Solana link to etherscanUrl.
     */
    val explorerUrls = mutableMapOf(
        1L to "https://etherscan.io",
        3L to "https://ropsten.etherscan.io",
        4L to "https://rinkeby.etherscan.io",
        5L to "https://goerli.etherscan.io",
        42L to "https://kovan.etherscan.io",
        EthereumChainId.Sepolia.value() to "https://sepolia.etherscan.io",
        56L to "https://bscscan.com",
        97L to "https://testnet.bscscan.com",
        43114L to "https://snowtrace.io",
        43113L to "https://testnet.snowtrace.io",
        137L to "https://polygonscan.com",
        80001L to "https://mumbai.polygonscan.com",
        250L to "https://ftmscan.com",
        4002L to "https://testnet.ftmscan.com",
        42161L to "https://arbiscan.io",
        421613L to "https://goerli.arbiscan.io",
        1284L to "https://moonscan.io",
        1287L to "https://moonbase.moonscan.io",
        1285L to "https://moonriver.moonscan.io",
        1287L to "https://moonbase.moonscan.io",
        128L to "https://hecoinfo.com",
        256L to "https://testnet.hecoinfo.com",
        1313161554L to "https://explorer.aurora.dev",
        1313161555L to "https://explorer.testnet.aurora.dev",
        1666600000L to "https://explorer.harmony.one",
        1666700000L to "https://explorer.testnet.harmony.one",
        10L to "https://optimistic.etherscan.io",
        69L to "https://kovan-optimistic.etherscan.io",
        3L to "https://ropsten.etherscan.io",
        4L to "https://rinkeby.etherscan.io",
        10L to "https://optimistic.etherscan.io",
        69L to "https://kovan-optimistic.etherscan.io",
        420L to "https://goerli-optimism.etherscan.io",
        321L to "https://scan.kcc.io",
        322L to "https://scan-testnet.kcc.network",
        210425L to "https://scan.platon.network",
        2203181L to "https://devnetscan.platon.network",
        728126428L to "https://tronscan.org",
        3448148188L to "https://nile.tronscan.org",
        2494104990L to "https://shasta.tronscan.org",
        OKCChainId.Mainnet.value() to "https://www.oklink.com/okc",
        OKCChainId.Testnet.value() to "https://www.oklink.com/okc-test",
        OKBCChainId.Testnet.value() to "https://www.oklink.com/okbc-test",
        OpBNBChainId.Testnet.value() to "https://opbnbscan.com",
        108L to "https://viewblock.io/thundercore",
        18L to "https://explorer-testnet.thundercore.com",
        25L to "https://cronoscan.com",
        338L to "https://testnet.cronoscan.com",
        OasisEmeraldChainId.Mainnet.value() to "https://explorer.emerald.oasis.dev",
        OasisEmeraldChainId.Testnet.value() to "https://testnet.explorer.emerald.oasis.dev",
        GnosisChainId.Mainnet.value() to "https://gnosisscan.io",
        GnosisChainId.Testnet.value() to "https://blockscout.com/gnosis/chiado",
        CeloChainId.Mainnet.value() to "https://explorer.celo.org/mainnet",
        CeloChainId.Testnet.value() to "https://explorer.celo.org/alfajores",
        KlaytnChainId.Mainnet.value() to "https://scope.klaytn.com",
        KlaytnChainId.Testnet.value() to "https://baobab.scope.klaytn.com",
        // scroll
        ScrollChainId.Testnet.value() to "https://blockscout.scroll.io",
        // zkSync
        ZkSyncChainId.Mainnet.value() to "https://explorer.zksync.io",
        ZkSyncChainId.Testnet.value() to "https://goerli.explorer.zksync.io",
        //metis
        MetisChainId.Mainnet.value() to "https://andromeda-explorer.metis.io",
        MetisChainId.Testnet.value() to "https://goerli.explorer.metisdevops.link",
        // conflux
        ConfluxChainId.Mainnet.value() to "https://evm.confluxscan.net",
        ConfluxChainId.Testnet.value() to "https://evmtestnet.confluxscan.net",
        // mapo
        MAPOChainId.Mainnet.value() to "https://maposcan.io",
        MAPOChainId.Testnet.value() to "https://testnet.maposcan.io",
        // polygon zk
        PolygonZkChainId.Mainnet.value() to "https://zkevm.polygonscan.com",
        PolygonZkChainId.Testnet.value() to "https://testnet-zkevm.polygonscan.com",
        // Base
        BaseChainId.Testnet.value() to "https://goerli.basescan.org",
        // Taiko
        TaikoChainId.Testnet.value() to "https://explorer.test.taiko.xyz",
        // Linea
        LineaChainId.Goerli.value() to "https://goerli.lineascan.build",
        // Combo
        ComboChainId.Testnet.value() to "https://combotrace-testnet.nodereal.io",
        // mantle
        MantleChainId.Mainnet.value() to "https://explorer.mantle.xyz",
        MantleChainId.Testnet.value() to "https://explorer.testnet.mantle.xyz",
        ZkMetaChainId.Testnet.value() to "https://era7.zkevm.opside.info"
    )
    /**
     * Maps a chain id to the page opened for swapping on that chain, and only the chains listed
     * have one. Repeated keys follow the same last-pair-wins rule, so ArbitrumChainId.Nova
     * resolves to its second entry, the one whose query carries chainId=42170.
     */
    val swapUrls = mutableMapOf(
        MoonbeamChainId.Mainnet.value() to "https://app.stellaswap.com/exchange/swap",
        MoonriverChainId.Mainnet.value() to "https://app.solarbeam.io/exchange/swap",
        HecoChainId.Mainnet.value() to "https://huobi.anyswap.exchange/swap",
        AuroraChainId.Mainnet.value() to "https://app.1inch.io/#/1313161554",
        HarmonyChainId.Mainnet.value() to "https://harmony.mochiswap.io/swap",
        KCCChainId.Mainnet.value() to "https://kuswap.finance/#/swap",
        OKCChainId.Mainnet.value() to "https://www.okx.com/okc/swap/trade",
        PlatONChainId.Mainnet.value() to "https://dipoleswap.exchange/swap",
        ThunderCoreChainId.Mainnet.value() to "https://ttswap.space/#/swap",
        CronosChainId.Mainnet.value() to "https://app.cronaswap.org/swap",
        OasisEmeraldChainId.Mainnet.value() to "https://app.yuzu-swap.com/#/swap",
        CeloChainId.Mainnet.value() to "https://app.ubeswap.org/#/swap",
        ArbitrumChainId.Nova.value() to "https://nova.arbiscan.io",
        ArbitrumChainId.Goerli.value() to "https://goerli.arbiscan.io",
        MetisChainId.Mainnet.value() to "https://netswap.io/#/swap",
        ArbitrumChainId.Nova.value() to "https://arbswap.io/?chainId=42170",
        ConfluxChainId.Mainnet.value() to "https://app.swappi.io/#/swap",
        // HiveSwap
        MAPOChainId.Mainnet.value() to "https://swap.hiveswap.io/#/swap",
        LineaChainId.Goerli.value() to "https://swap.hiveswap.io/#/swap",
        ComboChainId.Testnet.value() to "https://swap.hiveswap.io/#/swap",
        MantleChainId.Mainnet.value() to "https://bridge.testnet.mantle.xyz",
        MantleChainId.Testnet.value() to "https://swap.hiveswap.io/#/swap",
        ZkMetaChainId.Testnet.value() to "https://swap.hiveswap.io/#/swap"
        )

    /**
     * Uses the chain passed in, not the current network. Returns null when that chain's id has no
     * entry, so callers must handle chains with no swap page.
     */
    fun getSwapUrl(chainInfo: ChainInfo): String? {
        if (swapUrls.containsKey(chainInfo.chainId.value())) {
            return swapUrls[chainInfo.chainId.value()]
        }
        return null
    }

    /**
     * Builds a 64-pixel favicon request for host. The host is form-encoded first so that
     * characters such as & or spaces cannot break out of the domain parameter; for example, a host
     * of "a b.com" is sent as "a+b.com".
     */
    fun getFaviconUrl(host: String): String {
        return "https://www.google.com/s2/favicons?domain=${
            URLEncoder.encode(
                host,
            )
        }&sz=64"
    }

    /**
     * solscanUrl is the base for every Solana link. etherscanUrl is the fallback base for any
     * chain id missing from explorerUrls.
     */
    const val solscanUrl = "https://solscan.io"
    const val etherscanUrl = "https://etherscan.io"

    /**
     * Returns the explorer page for a fungible token on the current chain. The explorer base is
     * resolved before the chain type is checked, so on Solana it is computed and then ignored.
     */
    fun getTokenUrl(tokenAddress: String): String {
        val chainId = ParticleNetwork.chainInfo.chainId.value()
        var blockExplorerUrl = etherscanUrl

        // The !! cannot fail here, because the key was just confirmed present and the map's value
        // type is non-null String.
        if (explorerUrls.containsKey(chainId)) {
            blockExplorerUrl = explorerUrls[chainId]!!
        }

        // Branches are tried in order and the first matching chain type decides the path. For
        // example, a ThunderCore chain gives its explorerUrls base followed by /address/ and the
        // token address, while any unmatched chain uses /token/.
        return when {
            ParticleNetwork.chainInfo is SolanaChain -> {
                "${solscanUrl}/token/${tokenAddress}" + getClusterQuery()
            }

            ParticleNetwork.chainInfo is TronChain -> {
                "${blockExplorerUrl}/#/token20/${tokenAddress}"
            }

            ParticleNetwork.chainInfo is ThunderCoreChain -> {
                "${blockExplorerUrl}/address/${tokenAddress}"
            }

            else -> {
                "${blockExplorerUrl}/token/${tokenAddress}"
            }
        }
    }

    /**
     * Returns the page for one NFT, given its contract address and token id, on the current chain.
     * The Solana and Tron links carry only the address, so tokenID is dropped for them.
     */
    fun getNftUrl(tokenAddress: String, tokenID: String): String {
        val chainId = ParticleNetwork.chainInfo.chainId.value()
        var blockExplorerUrl = etherscanUrl

        if (explorerUrls.containsKey(chainId)) {
            blockExplorerUrl = explorerUrls[chainId]!!
        }

        // Order matters. Solana and Tron are matched before the mainnet checks, and the fixed NFT
        // gallery pages are used only for BSC, Ethereum and Polygon mainnets; their testnets fall
        // through to the explorer. The Ethereum and Polygon paths insert chainName as it is, while
        // BSC uses a fixed label that is already encoded. For example, tokenAddress 0xab with
        // tokenID 7 on an unlisted chain gives etherscanUrl + /token/0xab?a=7.
        return when {
            ParticleNetwork.chainInfo is SolanaChain -> {
                "${solscanUrl}/token/${tokenAddress}" + getClusterQuery()
            }

            ParticleNetwork.chainInfo is TronChain -> {
                "${blockExplorerUrl}/#/token20/${tokenAddress}"
            }

            (ParticleNetwork.chainInfo is BscChain && ParticleNetwork.chainInfo.isMainnet) -> {
                "https://nft.footprint.network/nft/asset/BNB%20Chain/${tokenAddress}/${tokenID}"
            }

            (ParticleNetwork.chainInfo is EthereumChain
                    || ParticleNetwork.chainInfo is PolygonChain) && ParticleNetwork.chainInfo.isMainnet -> {
                "https://nft.footprint.network/nft/asset/${ParticleNetwork.chainInfo.chainName}/${tokenAddress}/${tokenID}"
            }

            else -> {
                "${blockExplorerUrl}/token/${tokenAddress}?a=${tokenID}"
            }
        }
    }

    /**
     * Widget page addresses: the manifest meta-data particle.network.dev_widget_url / widget_url, or the fixed ones.
     */
    val devWidgetUrl get() = MetaTool.getMetaData(ParticleNetwork.context, "particle.network.dev_widget_url").ifEmpty { "https://dev.openc.pro/widget-page/?widgetId=NUhlWFAwU3g" }
    val widgetUrl get() = MetaTool.getMetaData(ParticleNetwork.context, "particle.network.widget_url").ifEmpty { "https://openc.pro/widget-page/?widgetId=WG5hWm9wVVg" }

    /**
     * set query to solana explorer
     */
    fun getQueryUrl(queryType: QueryType, address: String): String {
        // Always targets solscanUrl, whatever the current chain is. queryType.value supplies the
        // path segment and getClusterQuery adds the cluster suffix; on Solana mainnet the result
        // has no query string at all.
        return "${solscanUrl}/${queryType.value}/$address" + getClusterQuery()
    }

    /**
     * Builds a query page on an EVM-style explorer. On Tron, queryType is ignored and address is
     * treated as a transaction hash, so it also goes through getTransactionUrl's removal of the
     * first two characters.
     */
    fun getEvmQueryUrl(queryType: QueryEvmType, address: String): String {
        if (ParticleNetwork.chainInfo is TronChain) {
            return getTransactionUrl(address)
        }

        val chainId = ParticleNetwork.chainInfo.chainId.value()
        var blockExplorerUrl = etherscanUrl

        if (explorerUrls.containsKey(chainId)) {
            blockExplorerUrl = explorerUrls[chainId]!!
        }

        // A cluster parameter carrying the numeric chain id is appended on every chain; for
        // example, chain 56 yields the bscscan base, then the path, then ?cluster=56.
        return "${blockExplorerUrl}/${queryType.value}/$address" + "?cluster=${ParticleNetwork.chainId}"
    }

    /**
     * Uses the hash-routed /#/transaction/ path for every chain, with the same explorer lookup and
     * etherscanUrl fallback as the other methods.
     */
    fun getTransactionUrl(hash: String): String {
        val chainId = ParticleNetwork.chainInfo.chainId.value()
        var blockExplorerUrl = etherscanUrl

        if (explorerUrls.containsKey(chainId)) {
            blockExplorerUrl = explorerUrls[chainId]!!
        }

        // drops the first two characters of the hash
        val rawHash = hash.substring(2)
        // hash must be at least two characters long, otherwise substring throws
        // StringIndexOutOfBoundsException. For example, 0x12ab produces a path ending in 12ab,
        // followed by ?cluster= and the numeric chain id.
        return "${blockExplorerUrl}/#/transaction/${rawHash}" + "?cluster=${ParticleNetwork.chainId}"
    }

    /**
     * Returns the query suffix that points the Solana explorer at the right cluster. It is empty
     * for the Solana mainnet id, ?cluster=testnet for chain id 102, and ?cluster=devnet for every
     * other id, including non-Solana chains.
     */
    fun getClusterQuery(): String {
        if (ParticleNetwork.chainId == SolanaChainId.Mainnet.id) {
            return ""
        }
        return "?cluster=" + if (ParticleNetwork.chainId == 102L) "testnet" else "devnet"
    }


}
