/*
 * Wraps an Optimism chain id as an EvmChain; only OptimismChainId.Mainnet makes isMainnet true.
 */
package com.zendetor.base

data class OptimismChain(override val chainId: OptimismChainId) : EvmChain {
    constructor(chainId: String) : this(OptimismChainId.valueOf(chainId))

    override fun getChainName(): ChainName {
        return ChainName.Optimism
    }

    override fun isMainnet(): Boolean {
        return chainId == OptimismChainId.Mainnet
    }
}
