/*
 * Wraps an OasisEmerald chain id as an EvmChain; equal ids give equal chains, and only Mainnet is
 * mainnet.
 */
package com.zendetor.base

data class OasisEmeraldChain(override val chainId: OasisEmeraldChainId) : EvmChain {
    constructor(chainId: String) : this(OasisEmeraldChainId.valueOf(chainId))

    override fun getChainName(): ChainName {
        return ChainName.OasisEmerald
    }

    override fun isMainnet(): Boolean {
        return chainId == OasisEmeraldChainId.Mainnet
    }
}
