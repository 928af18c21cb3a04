/*
 * Wraps an OKBC chain id as an EvmChain named OKBC, never mainnet.
 */
package com.zendetor.base

data class OKBCChain(override val chainId: OKBCChainId) : EvmChain {
    constructor(chainId: String) : this(OKBCChainId.valueOf(chainId))

    override val chainName: ChainName get() {
        return ChainName.OKBC
    }

    override val isMainnet: Boolean get() {
        return false
    }
}
