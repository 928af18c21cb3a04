/*
 * Describes the ThunderCore EVM chain, which counts as mainnet only for
 * ThunderCoreChainId.Mainnet; the string constructor looks up the id by name.
 */
package com.zendetor.base

data class ThunderCoreChain(override val chainId: ThunderCoreChainId) : EvmChain {

    override val chainName = ChainName.ThunderCore

    override val isMainnet: Boolean
        get() = chainId == ThunderCoreChainId.Mainnet

    constructor(chainId: String) : this(ThunderCoreChainId.valueOf(chainId))
}
