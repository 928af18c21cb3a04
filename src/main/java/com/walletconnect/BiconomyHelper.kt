/*
 * Whether the network's current chain takes EIP-1559 transactions.
 */
package com.walletconnect

import com.zendetor.base.ParticleNetwork

object BiconomyHelper {
    fun supports1559(network: ParticleNetwork): Boolean = network.chainInfo.chainName.evm1559support
}
