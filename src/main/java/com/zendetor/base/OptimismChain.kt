/*
 * Wraps an Optimism chain id as an EvmChain; only OptimismChainId.Mainnet makes isMainnet true.
 */
package com.zendetor.base

data class OptimismChain(override val chainId: OptimismChainId) : EvmChain {
    constructor(chainId: String) : this(OptimismChainId.valueOf(chainId))

    override val chainName: ChainName get() {
        return ChainName.Optimism
    }

    override val isMainnet: Boolean get() {
        return chainId == OptimismChainId.Mainnet
    }
}
