/*
 * Wraps a KCCChainId as an EvmChain for ChainName.KCC, and isMainnet holds only for
 * KCCChainId.Mainnet.
 */
package com.zendetor.base

data class KCCChain(override val chainId : KCCChainId) : EvmChain {
    override val chainName: ChainName
        get() = ChainName.KCC
    override val isMainnet: Boolean
        get() = chainId == KCCChainId.Mainnet

    constructor(chainId: String) : this(KCCChainId.valueOf(chainId))
}
