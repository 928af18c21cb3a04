/*
 * Wraps a ZkSyncChainId as an EvmChain named zkSync; only Mainnet counts as mainnet.
 */
package com.zendetor.base

data class ZkSyncChain(override val chainId: ZkSyncChainId) : EvmChain {

    override val chainName = ChainName.zkSync

    override val isMainnet: Boolean
        get() = chainId == ZkSyncChainId.Mainnet
}
