/*
 * Wraps an OKC chain id as an EvmChain; isMainnet compares the id with OKCChainId.Mainnet.
 */
package com.zendetor.base

data class OKCChain(override val chainId: OKCChainId) : EvmChain {
    constructor(chainId: String) : this(OKCChainId.valueOf(chainId))

    override val chainName: ChainName get() {
        return ChainName.OKC
    }

    override val isMainnet: Boolean get() {
        return chainId == OKCChainId.Mainnet
    }
}
