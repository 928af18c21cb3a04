/*
 * Wraps a Moonbeam chain id as an EvmChain; isMainnet holds only for MoonbeamChainId.Mainnet.
 */
package com.zendetor.base

data class MoonbeamChain(override val chainId: MoonbeamChainId) : EvmChain {
    constructor(chainId: String) : this(MoonbeamChainId.valueOf(chainId))

    override fun getChainName(): ChainName {
        return ChainName.Moonbeam
    }

    override fun isMainnet(): Boolean {
        return chainId == MoonbeamChainId.Mainnet
    }
}
