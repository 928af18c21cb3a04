/*
 * Lists every supported chain as one enum constant carrying fixed metadata: the auth chain name,
 * native symbol, display name, the evm1559support flag, the swap type and an optional chain id
 * used for buying. The Chain classes in this package return these constants from their chainName
 * property, so each wrapped chain id resolves to this metadata. The one computed member, network,
 * reads the globally configured ParticleNetwork.chainInfo.chainName instead of any constructor
 * field.
 */
package com.zendetor.base

/**
 * authChainName differs from the constant name for PolygonZk ("Polygon zkEVM"), ZkMeta ("zkMeta")
 * and OpBNB ("opBNB"). Many constants share a symbol, for example "ETH" on Ethereum, Arbitrum,
 * Optimism and Base, so symbol cannot identify a chain.
 */
enum class ChainName(
    val authChainName: String,
    val symbol: String,
    val displayName: String,
    val evm1559support: Boolean,
    val swapType: SupportedSwapType,
    val supportBuyChainId: IChainId?,
) {
    /**
     * supportBuyChainId is set only for Solana, Ethereum, Avalanche, Polygon, BSC, Arbitrum,
     * Optimism and Tron, and is null for every other constant. Tron is the one constant that pairs
     * a buy chain id with SupportedSwapType.None.
     */
    Solana("Solana", "SOL", "Solana", false, SupportedSwapType.Native, supportBuyChainId = SolanaChainId.Mainnet),
    Ethereum("Ethereum", "ETH", "Ethereum", true, SupportedSwapType.Native, supportBuyChainId = EthereumChainId.Mainnet),
    Avalanche("Avalanche", "AVAX", "Avalanche", true, SupportedSwapType.Native, supportBuyChainId = AvalancheChainId.Mainnet),
    Polygon("Polygon", "MATIC", "Polygon", true, SupportedSwapType.Native, supportBuyChainId = PolygonChainId.Mainnet),
    Moonbeam("Moonbeam", "GLMR", "Moonbeam", true, SupportedSwapType.DApp, supportBuyChainId = null),
    Moonriver("Moonriver", "MOVR", "Moonriver", true, SupportedSwapType.DApp, supportBuyChainId = null),
    Heco("Heco", "HT", "Heco", true, SupportedSwapType.DApp, supportBuyChainId = null),
    BSC("BSC", "BNB", "BNB Chain", false, SupportedSwapType.Native, supportBuyChainId = BscChainId.Mainnet),
    Fantom("Fantom", "FTM", "Fantom", false, SupportedSwapType.Native, supportBuyChainId = null),
    Arbitrum("Arbitrum", "ETH", "Arbitrum", true, SupportedSwapType.Native, supportBuyChainId = ArbitrumChainId.One),
    Harmony("Harmony", "ONE", "Harmony", false, SupportedSwapType.DApp, supportBuyChainId = null),
    Aurora("Aurora", "ETH", "Aurora", false, SupportedSwapType.DApp, supportBuyChainId = null),
    Optimism("Optimism", "ETH", "Optimism", false, SupportedSwapType.Native, supportBuyChainId = OptimismChainId.Mainnet),
    KCC("KCC", "KCS", "KCC", false, SupportedSwapType.DApp, supportBuyChainId = null),
    PlatON("PlatON", "LAT", "PlatON", false, SupportedSwapType.DApp, supportBuyChainId = null),
    Tron("Tron", "TRX", "Tron", false, SupportedSwapType.None, supportBuyChainId = TronChainId.Mainnet),
    OKC("OKC", "OKT", "OKTC", false, SupportedSwapType.DApp, supportBuyChainId = null),
    ThunderCore("ThunderCore", "TT", "ThunderCore", false, SupportedSwapType.DApp, supportBuyChainId = null),
    Cronos("Cronos", "CRO", "Cronos", true, SupportedSwapType.DApp, supportBuyChainId = null),
    OasisEmerald("OasisEmerald", "ROSE", "OasisEmerald", false, SupportedSwapType.DApp, supportBuyChainId = null),
    Gnosis("Gnosis", "XDAI", "Gnosis", true, SupportedSwapType.Native, supportBuyChainId = null),
    Celo("Celo", "CELO", "Celo", false, SupportedSwapType.DApp, supportBuyChainId = null),
    Klaytn("Klaytn", "KLAY", "Klaytn", false, SupportedSwapType.Native, supportBuyChainId = null),
    Scroll("Scroll", "ETH", "Scroll", false, SupportedSwapType.DApp, supportBuyChainId = null),
    zkSync("zkSync", "ETH", "zkSync Era", true, SupportedSwapType.None, supportBuyChainId = null),
    Metis("Metis", "METIS", "Metis", false, SupportedSwapType.DApp, supportBuyChainId = null),
    Conflux("Conflux", "CFX", "Conflux eSpace", false, SupportedSwapType.DApp, supportBuyChainId = null),
    MAPO("MAPO", "MAPO", "MAPO", false, SupportedSwapType.DApp, supportBuyChainId = null),
    PolygonZk("Polygon zkEVM", "ETH", "Polygon zkEVM", false, SupportedSwapType.None, supportBuyChainId = null),
    Base("Base", "ETH", "Base", false, SupportedSwapType.None, supportBuyChainId = null),
    Linea("Linea", "ETH", "Linea", true, SupportedSwapType.DApp, supportBuyChainId = null),
    Combo("Combo", "BNB", "Combo", false, SupportedSwapType.DApp, supportBuyChainId = null),
    Mantle("Mantle", "BIT", "Mantle", false, SupportedSwapType.DApp, supportBuyChainId = null),
    ZkMeta("zkMeta", "IDE", "zkMeta", false, SupportedSwapType.DApp, supportBuyChainId = null),
    Taiko("Taiko", "ETH", "Taiko", true, SupportedSwapType.DApp, supportBuyChainId = null),
    OKBC("OKBC", "OKB", "OKBC", false, SupportedSwapType.None, supportBuyChainId = null),
    OpBNB("opBNB", "BNB", "opBNB", true, SupportedSwapType.None, supportBuyChainId = null);

    /**
     * The result depends on which chain ParticleNetwork.chainInfo currently holds, not on the
     * constant it is called on. For example, while Ethereum is configured, Tron.network returns
     * "Ethereum". Any configured chain not matched below, including Optimism and Tron, gives "".
     */
    val network: String
        get() = when {
            ParticleNetwork.chainInfo.chainName == Solana -> "Solana"
            ParticleNetwork.chainInfo.chainName == Ethereum -> "Ethereum"
            ParticleNetwork.chainInfo.chainName == BSC -> "Binance Smart Chain"
            ParticleNetwork.chainInfo.chainName == Avalanche -> "Avalanche"
            ParticleNetwork.chainInfo.chainName == Polygon -> "Polygon"
            ParticleNetwork.chainInfo.chainName == Arbitrum -> "Arbitrum One"
            else -> ""
        }

    /**
     * Returns the enum constant's declared name, such as "PolygonZk", not authChainName or
     * displayName.
     */
    override fun toString(): String {
        return super.toString()
    }
}
