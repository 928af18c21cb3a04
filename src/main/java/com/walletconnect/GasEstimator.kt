/*
 * Asks the chain how much gas a transaction needs (eth_estimateGas); the answer is a hex string.
 */
package com.walletconnect

import com.zendetor.api.getEvm
import com.zendetor.base.ParticleNetwork

object GasEstimator {
    suspend fun estimateGas(from: String, to: String, value: String, data: String): String =
        ParticleNetwork.getEvm().rpc(
            "eth_estimateGas",
            listOf(mapOf("from" to from, "to" to to, "value" to value, "data" to data))
        ).result as String
}
