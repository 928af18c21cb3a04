/*
 * Wraps a FantomChainId as an EvmChain for ChainName.Fantom, and isMainnet holds only for
 * FantomChainId.Mainnet.
 */
package com.zendetor.base

data class FantomChain(override val chainId : FantomChainId) : EvmChain {
    override val chainName: ChainName
        get() = ChainName.Fantom
    override val isMainnet: Boolean
        get() = chainId == FantomChainId.Mainnet

    constructor(chainId: String) : this(FantomChainId.valueOf(chainId))
}
