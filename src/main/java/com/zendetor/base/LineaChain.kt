/*
 * Wraps a Linea chain id as an EvmChain named Linea, always reported as not mainnet.
 */
package com.zendetor.base

data class LineaChain(override val chainId: LineaChainId) : EvmChain {
    constructor(chainId: String) : this(LineaChainId.valueOf(chainId))

    override val chainName: ChainName get() {
        return ChainName.Linea
    }

    override val isMainnet: Boolean get() {
        return false
    }
}
