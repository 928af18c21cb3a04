/*
 * Wraps a ZkMetaChainId as an EvmChain named ZkMeta; isMainnet is false for every id.
 */
package com.zendetor.base

data class ZkMetaChain(override val chainId: ZkMetaChainId) : EvmChain {

    override val chainName = ChainName.ZkMeta

    override val isMainnet: Boolean
        get() = false
}
