/*
 * Describes the Polygon EVM chain, which counts as mainnet only for PolygonChainId.Mainnet; the
 * string constructor looks up the id by name.
 */
package com.zendetor.base

data class PolygonChain(override val chainId: PolygonChainId) : EvmChain {

    override val chainName = ChainName.Polygon

    override val isMainnet: Boolean
        get() = chainId == PolygonChainId.Mainnet

    constructor(chainId: String) : this(PolygonChainId.valueOf(chainId))
}
