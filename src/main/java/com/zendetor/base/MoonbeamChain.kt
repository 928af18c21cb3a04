/*
 * Wraps a Moonbeam chain id as an EvmChain; isMainnet holds only for MoonbeamChainId.Mainnet.
 */
package com.zendetor.base

data class MoonbeamChain(override val chainId: MoonbeamChainId) : EvmChain {
    constructor(chainId: String) : this(MoonbeamChainId.valueOf(chainId))

    override val chainName: ChainName get() {
        return ChainName.Moonbeam
    }

    override val isMainnet: Boolean get() {
        return chainId == MoonbeamChainId.Mainnet
    }
}
