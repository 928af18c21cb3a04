/*
 * Wraps a BaseChainId, built from the enum or its name; isMainnet is false for every id.
 */
package com.zendetor.base

data class BaseChain(override val chainId: BaseChainId) : EvmChain {
    constructor(chainId: String) : this(BaseChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.Base
    override val isMainnet: Boolean
        get() = false
}
