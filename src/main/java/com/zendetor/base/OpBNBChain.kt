/*
 * Wraps an OpBNB chain id as an EvmChain named OpBNB; isMainnet always returns false.
 */
package com.zendetor.base

data class OpBNBChain(override val chainId: OpBNBChainId) : EvmChain {
    constructor(chainId: String) : this(OpBNBChainId.valueOf(chainId))

    override val chainName: ChainName get() {
        return ChainName.OpBNB
    }

    override val isMainnet: Boolean get() {
        return false
    }
}
