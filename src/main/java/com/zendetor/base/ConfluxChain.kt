/*
 * Wraps a ConfluxChainId as an EvmChain for ChainName.Conflux, and isMainnet holds only for
 * ConfluxChainId.Mainnet.
 */
package com.zendetor.base

data class ConfluxChain(override val chainId : ConfluxChainId) : EvmChain {
    override val chainName: ChainName
        get() = ChainName.Conflux
    override val isMainnet: Boolean
        get() = chainId == ConfluxChainId.Mainnet

    constructor(chainId: String) : this(ConfluxChainId.valueOf(chainId))
}
