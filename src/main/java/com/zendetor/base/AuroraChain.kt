/*
 * Wraps an AuroraChainId, built directly or from its enum name, and counts only Mainnet as
 * mainnet.
 */
package com.zendetor.base

data class AuroraChain(override val chainId: AuroraChainId) : EvmChain {
    constructor(chainId: String) : this(AuroraChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.Aurora
    override val isMainnet: Boolean
        get() = chainId ==AuroraChainId.Mainnet
}
