/*
 * Fetches the price of one token address in the user's currency, querying the EVM or the Solana
 * API depending on the active chain.
 */
package com.walletconnect

import com.zendetor.api.getEvm
import com.zendetor.api.getSolana
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ParticleNetwork.getCurrency

object PriceFetcher {
    suspend fun fetchPrice(address: String): Double {
        val addressList = arrayListOf(address)
        val currencyList = arrayListOf(ParticleNetwork.getCurrency().value)
        return if (ParticleNetwork.isEvmChain()) {
            ParticleNetwork.getEvm().getPrice(addressList, currencyList)
        } else {
            ParticleNetwork.getSolana().getPrice(addressList, currencyList)
        }.let {
            // Only the first currency of the first result is read; an empty result list or a
            // failing lookup yields 0.0.
            if (it.result.isNotEmpty()) {
                try {
                    it.result[0].currencies[0].price
                } catch (e: Exception) {
                    0.0
                }
            } else 0.0
        }
    }
}
