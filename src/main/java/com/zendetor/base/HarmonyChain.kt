/*
 * Wraps a HarmonyChainId as an EvmChain for ChainName.Harmony, and isMainnet holds only for
 * HarmonyChainId.Mainnet.
 */
package com.zendetor.base

data class HarmonyChain(override val chainId : HarmonyChainId) : EvmChain {
    override val chainName: ChainName
        get() = ChainName.Harmony
    override val isMainnet: Boolean
        get() = chainId == HarmonyChainId.Mainnet

    constructor(chainId: String) : this(HarmonyChainId.valueOf(chainId))
}
