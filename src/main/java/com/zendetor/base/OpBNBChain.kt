/*
 * Wraps an OpBNB chain id as an EvmChain named OpBNB; isMainnet always returns false.
 */
package com.zendetor.base

data class OpBNBChain(override val chainId: OpBNBChainId) : EvmChain {
    constructor(chainId: String) : this(OpBNBChainId.valueOf(chainId))

    override fun getChainName(): ChainName {
        return ChainName.OpBNB
    }

    override fun isMainnet(): Boolean {
        return false
    }
}
