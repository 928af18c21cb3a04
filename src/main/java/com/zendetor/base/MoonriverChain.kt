/*
 * Wraps a Moonriver chain id, given as the enum or its constant name, as an EvmChain; it is
 * mainnet only for Mainnet.
 */
package com.zendetor.base

data class MoonriverChain(override val chainId: MoonriverChainId) : EvmChain {
    constructor(chainId: String) : this(MoonriverChainId.valueOf(chainId))

    override val chainName: ChainName get() {
        return ChainName.Moonriver
    }

    override val isMainnet: Boolean get() {
        return chainId == MoonriverChainId.Mainnet
    }
}
