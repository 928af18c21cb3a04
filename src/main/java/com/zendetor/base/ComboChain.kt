/*
 * Wraps a ComboChainId as an EvmChain for ChainName.Combo, and isMainnet is false for every id.
 */
package com.zendetor.base

data class ComboChain(override val chainId : ComboChainId) : EvmChain {
    override val chainName: ChainName
        get() = ChainName.Combo
    override val isMainnet: Boolean
        get() = false

    constructor(chainId: String) : this(ComboChainId.valueOf(chainId))
}
