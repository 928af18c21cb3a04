/*
 * Wraps a TronChainId as an EvmChain named Tron; only Mainnet counts as mainnet, and TRX has 6
 * decimals.
 */
package com.zendetor.base

data class TronChain(override val chainId: TronChainId) : EvmChain {

    override val chainName = ChainName.Tron

    override val decimals = 6

    override val isMainnet: Boolean
        get() = chainId == TronChainId.Mainnet
}
