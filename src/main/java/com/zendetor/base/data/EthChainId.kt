/*
 * The answer to eth_chainId: the current chain id as 0x-prefixed hex.
 */
package com.zendetor.base.data

data class EthChainId(
    val chainId: String
) : WebOutput()
