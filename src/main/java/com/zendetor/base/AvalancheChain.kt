/*
 * Wraps an AvalancheChainId, built directly or from its enum name via valueOf, and counts only
 * Mainnet as mainnet.
 */
package com.zendetor.base

data class AvalancheChain(override val chainId: AvalancheChainId) : EvmChain {
    constructor(chainId: String) : this(AvalancheChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.Avalanche
    override val isMainnet: Boolean
        get() = chainId == AvalancheChainId.Mainnet
}
