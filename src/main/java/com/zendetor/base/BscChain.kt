/*
 * Wraps a BscChainId, built directly or from its enum name, counting only Mainnet as mainnet.
 */
package com.zendetor.base

data class BscChain(override val chainId: BscChainId) : EvmChain {
    constructor(chainId: String) : this(BscChainId.valueOf(chainId))

    override val chainName: ChainName
        get() = ChainName.BSC

    override val isMainnet: Boolean
        get() = chainId == BscChainId.Mainnet
}
