/*
 * Wraps a GnosisChainId as an EvmChain for ChainName.Gnosis, and isMainnet holds only for
 * GnosisChainId.Mainnet.
 */
package com.zendetor.base

data class GnosisChain(override val chainId : GnosisChainId) : EvmChain {
    override val chainName: ChainName
        get() = ChainName.Gnosis
    override val isMainnet: Boolean
        get() = chainId == GnosisChainId.Mainnet

    constructor(chainId: String) : this(GnosisChainId.valueOf(chainId))
}
