/*
 * Wraps an ArbitrumChainId; the string constructor's valueOf throws on an unknown name, and both
 * One and Nova count as mainnet.
 */
package com.zendetor.base

data class ArbitrumChain(override val chainId: ArbitrumChainId) : EvmChain {
    constructor(chainId: String) : this(ArbitrumChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.Arbitrum

    override val isMainnet: Boolean
        get() = chainId == ArbitrumChainId.One || chainId == ArbitrumChainId.Nova
}
