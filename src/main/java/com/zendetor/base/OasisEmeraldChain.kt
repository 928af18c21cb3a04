/*
 * Wraps an OasisEmerald chain id as an EvmChain; equal ids give equal chains, and only Mainnet is
 * mainnet.
 */
package com.zendetor.base

data class OasisEmeraldChain(override val chainId: OasisEmeraldChainId) : EvmChain {
    constructor(chainId: String) : this(OasisEmeraldChainId.valueOf(chainId))

    override val chainName: ChainName get() {
        return ChainName.OasisEmerald
    }

    override val isMainnet: Boolean get() {
        return chainId == OasisEmeraldChainId.Mainnet
    }
}
