/*
 * Wraps a KlaytnChainId as an EvmChain for ChainName.Klaytn, and isMainnet holds only for
 * KlaytnChainId.Mainnet.
 */
package com.zendetor.base

data class KlaytnChain(override val chainId : KlaytnChainId) : EvmChain {
    override val chainName: ChainName
        get() = ChainName.Klaytn
    override val isMainnet: Boolean
        get() = chainId == KlaytnChainId.Mainnet

    constructor(chainId: String) : this(KlaytnChainId.valueOf(chainId))
}
