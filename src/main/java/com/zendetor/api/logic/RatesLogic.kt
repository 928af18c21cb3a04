/*
 * Prices of tokens of the current chain in the user's currency.
 */
package com.zendetor.api.logic

import com.zendetor.api.infrastructure.net.data.resp.TokenPrice
import com.zendetor.api.service.NetService
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ParticleNetwork.getCurrency

object RatesLogic {
    suspend fun getRate(addresses: List<String>): List<TokenPrice> =
        NetService.commonApiService.getPrice(addresses, listOf(ParticleNetwork.getCurrency().value)).result
}
