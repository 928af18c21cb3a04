/*
 * Describes the PolygonZk EVM chain, which counts as mainnet only for PolygonZkChainId.Mainnet;
 * the string constructor looks up the id by name.
 */
package com.zendetor.base

data class PolygonZkChain(override val chainId: PolygonZkChainId) : EvmChain {

    override val chainName = ChainName.PolygonZk

    override val isMainnet: Boolean
        get() = chainId == PolygonZkChainId.Mainnet

    constructor(chainId: String) : this(PolygonZkChainId.valueOf(chainId))
}
