/*
 * Describes the PlatON EVM chain, which counts as mainnet only for PlatONChainId.Mainnet; the
 * string constructor looks up the id by name.
 */
package com.zendetor.base

data class PlatONChain(override val chainId: PlatONChainId) : EvmChain {

    override val chainName = ChainName.PlatON

    override val isMainnet: Boolean
        get() = chainId == PlatONChainId.Mainnet

    constructor(chainId: String) : this(PlatONChainId.valueOf(chainId))
}
