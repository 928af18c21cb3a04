/*
 * Describes the Scroll EVM chain, which always reports isMainnet as false whatever its id.
 */
package com.zendetor.base

data class ScrollChain(override val chainId: ScrollChainId) : EvmChain {

    override val chainName = ChainName.Scroll

    override val isMainnet: Boolean
        get() = false

    constructor(chainId: String) : this(ScrollChainId.valueOf(chainId))
}
