/*
 * Wraps a Mantle chain id as an EvmChain named Mantle; isMainnet is always false.
 */
package com.zendetor.base

data class MantleChain(override val chainId: MantleChainId) : EvmChain {
    constructor(chainId: String) : this(MantleChainId.valueOf(chainId))

    override val chainName: ChainName get() {
        return ChainName.Mantle
    }

    override val isMainnet: Boolean get() {
        return false
    }
}
