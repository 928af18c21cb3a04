/*
 * Wraps a HecoChainId as an EvmChain for ChainName.Heco, and isMainnet holds only for
 * HecoChainId.Mainnet.
 */
package com.zendetor.base

data class HecoChain(override val chainId : HecoChainId) : EvmChain {
    override val chainName: ChainName
        get() = ChainName.Heco
    override val isMainnet: Boolean
        get() = chainId == HecoChainId.Mainnet

    constructor(chainId: String) : this(HecoChainId.valueOf(chainId))
}
