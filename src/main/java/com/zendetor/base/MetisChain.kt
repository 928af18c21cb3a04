/*
 * Pairs a Metis chain id with the Metis name.
 */
package com.zendetor.base

data class MetisChain(override val chainId: MetisChainId) : EvmChain {
    /**
     * valueOf throws IllegalArgumentException unless the string is an exact constant name.
     */
    constructor(chainId: String) : this(MetisChainId.valueOf(chainId))

    override val chainName: ChainName get() {
        return ChainName.Metis
    }

    override val isMainnet: Boolean get() {
        return chainId == MetisChainId.Mainnet
    }
}
