/*
 * Wraps an EthereumChainId as an EvmChain for ChainName.Ethereum, and isMainnet holds only for
 * EthereumChainId.Mainnet.
 */
package com.zendetor.base

data class EthereumChain(override val chainId : EthereumChainId) : EvmChain {
    override val chainName: ChainName
        get() = ChainName.Ethereum
    override val isMainnet: Boolean
        get() = chainId == EthereumChainId.Mainnet

    constructor(chainId: String) : this(EthereumChainId.valueOf(chainId))
}
