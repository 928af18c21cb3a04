/*
 * Shared shape of every chain, queried by the chain extension functions.
 */
package com.zendetor.base

interface ChainInfo {
    val chain: String
    val chainId: IChainId
    val chainName: ChainName
    val decimals: Int
    val isMainnet: Boolean
}
