/*
 * Wraps a MAPO chain id as an EvmChain; it is mainnet only when the id is Mainnet.
 */
package com.zendetor.base

data class MAPOChain(override val chainId: MAPOChainId) : EvmChain {
    constructor(chainId: String) : this(MAPOChainId.valueOf(chainId))

    override val chainName: ChainName get() {
        return ChainName.MAPO
    }

    override val isMainnet: Boolean get() {
        return chainId == MAPOChainId.Mainnet
    }
}
