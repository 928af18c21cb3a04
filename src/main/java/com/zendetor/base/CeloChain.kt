/*
 * Wraps a CeloChainId, built directly or from its enum name, and counts only Mainnet as mainnet.
 */
package com.zendetor.base

data class CeloChain(override val chainId: CeloChainId) : EvmChain {
    constructor(chainId: String) : this(CeloChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.Celo
    override val isMainnet: Boolean
        get() = chainId == CeloChainId.Mainnet
}
