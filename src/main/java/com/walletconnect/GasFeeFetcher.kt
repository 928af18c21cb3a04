/*
 * Reads the current chain's suggested gas fees (low, medium, high tiers).
 */
package com.walletconnect

import com.zendetor.api.getEvm
import com.zendetor.api.infrastructure.net.data.resp.EvmGasResult
import com.zendetor.base.ParticleNetwork

object GasFeeFetcher {
    suspend fun fetch(): EvmGasResult = ParticleNetwork.getEvm().suggestedGasFees().result
}
