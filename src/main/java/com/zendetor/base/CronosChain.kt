/*
 * Wraps a CronosChainId as an EvmChain for ChainName.Cronos, and isMainnet holds only for
 * CronosChainId.Mainnet.
 */
package com.zendetor.base

data class CronosChain(override val chainId : CronosChainId) : EvmChain {
    override val chainName: ChainName
        get() = ChainName.Cronos
    override val isMainnet: Boolean
        get() = chainId == CronosChainId.Mainnet

    constructor(chainId: String) : this(CronosChainId.valueOf(chainId))
}
