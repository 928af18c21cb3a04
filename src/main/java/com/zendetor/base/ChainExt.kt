/*
 * Chain helpers: a fixed RPC endpoint for each known chain id, an allow-list check for ERC-4337
 * support, and a match against two fixed EVM addresses.
 */
package com.zendetor.base

/**
 * Holds Ethereum, Polygon, Bsc and Arbitrum ids, both mainnets and testnets; isSupportedERC4337
 * checks membership here, so enabling another chain means adding its id.
 */
private val supportedERC4337List = listOf(
    EthereumChainId.Mainnet.id,
    EthereumChainId.Goerli.id,
    PolygonChainId.Mainnet.id,
    PolygonChainId.Mumbai.id,
    BscChainId.Mainnet.id,
    BscChainId.Testnet.id,
    ArbitrumChainId.One.id,
    ArbitrumChainId.Nova.id,
    ArbitrumChainId.Goerli.id,
)

/**
 * Matches the chain id against each enum constant. Solana ids and any id not listed fall through
 * to an empty string rather than failing. The Moonbeam and Moonriver testnets map to the same
 * endpoint.
 */
fun ChainInfo.getRpcUrl() = when (chainId) {
    SolanaChainId.Mainnet -> ""
    SolanaChainId.Testnet -> ""
    SolanaChainId.Devnet -> ""
    EthereumChainId.Mainnet -> "https://mainnet.infura.io/v3/YOUR_INFURA_PROJECT_ID"
    EthereumChainId.Goerli -> "https://goerli.infura.io/v3/YOUR_INFURA_PROJECT_ID"
    BscChainId.Mainnet -> "https://bsc-dataseed1.binance.org/"
    BscChainId.Testnet -> "https://data-seed-prebsc-1-s1.binance.org:8545/"
    PolygonChainId.Mainnet -> "https://polygon-rpc.com/"
    PolygonChainId.Mumbai -> "https://matic-mumbai.chainstacklabs.com/"
    ArbitrumChainId.One -> "https://arb1.arbitrum.io/rpc"
    ArbitrumChainId.Nova -> "https://kovan4.arbitrum.io/rpc"
    ArbitrumChainId.Goerli -> "https://goerli.arbitrum.io/rpc"
    AuroraChainId.Mainnet -> "https://mainnet.aurora.dev/"
    AuroraChainId.Testnet -> "https://testnet.aurora.dev/"
    AvalancheChainId.Mainnet -> "https://api.avax.network/ext/bc/C/rpc"
    AvalancheChainId.Testnet -> "https://api.avax-test.network/ext/bc/C/rpc"
    FantomChainId.Mainnet -> "https://rpcapi.fantom.network/"
    FantomChainId.Testnet -> "https://rpc.testnet.fantom.network/"
    HarmonyChainId.Mainnet -> "https://api.harmony.one"
    HarmonyChainId.Testnet -> "https://api.s0.b.hmny.io"
    HecoChainId.Mainnet -> "https://http-mainnet.hecochain.com"
    KCCChainId.Mainnet -> "https://rpc-mainnet.kcc.network"
    KCCChainId.Testnet -> "https://rpc-testnet.kcc.network"
    OptimismChainId.Mainnet -> "https://rpc.ankr.com/optimism"
    OptimismChainId.Goerli -> "https://goerli.optimism.io"
    PlatONChainId.Mainnet -> "https://openapi2.platon.network/rpc"
    PlatONChainId.Testnet -> "https://devnetopenapi2.platon.network/rpc"
    MoonbeamChainId.Mainnet -> "https://rpc.api.moonbeam.network"
    MoonbeamChainId.Testnet -> "https://rpc.api.moonbase.moonbeam.network"
    MoonriverChainId.Mainnet -> "https://rpc.api.moonriver.moonbeam.network"
    MoonriverChainId.Testnet -> "https://rpc.api.moonbase.moonbeam.network"
    else -> ""
}

/**
 * Compares chainId.value() with the listed ids, so any chain missing from the list, Solana
 * included, returns false.
 */
fun ChainInfo.isSupportedERC4337(): Boolean {
    return this.chainId.value() in supportedERC4337List
}

/**
 * Plain case-sensitive equality: only the exact lowercase forms match, so a checksummed or
 * uppercase spelling of either address returns false.
 */
fun String.isEvmNativeAddress(): Boolean {
    return this == "0x0000000000000000000000000000000000000000"
            || this == "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee"
}
