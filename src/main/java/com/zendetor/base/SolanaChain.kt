/*
 * Describes the Solana chain, a ChainInfo that is not an EvmChain, with the fixed chain string
 * "solana" and 9 decimals; it counts as mainnet only for SolanaChainId.Mainnet.
 */
package com.zendetor.base

data class SolanaChain(override val chainId: SolanaChainId) : ChainInfo {

    override val chainName = ChainName.Solana

    override val chain = "solana"

    override val decimals = 9

    override val isMainnet: Boolean
        get() = chainId == SolanaChainId.Mainnet

    constructor(chainId: String) : this(SolanaChainId.valueOf(chainId))
}
