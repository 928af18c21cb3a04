/*
 * Describes the Taiko EVM chain, which always reports isMainnet as false whatever its id.
 */
package com.zendetor.base

data class TaikoChain(override val chainId: TaikoChainId) : EvmChain {

    override val chainName = ChainName.Taiko

    override val isMainnet: Boolean
        get() = false

    constructor(chainId: String) : this(TaikoChainId.valueOf(chainId))
}
