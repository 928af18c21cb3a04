/*
 * Runs, when invoked, a local database query for the current user, chain name and chain id,
 * filtered by the two token strings, and returns the joined SPL token info and rates.
 */
package com.walletconnect

import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.getUserPublicKey

class SplTokenRatesFetcher(
    private val fromToken: String,
    private val toToken: String
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return DBService.splTokenDao.getSplTokenJoinTokenInfoRates(
            ParticleNetwork.getUserPublicKey(),
            ParticleNetwork.chainName,
            ParticleNetwork.chainId,
            fromToken,
            toToken
        )
    }
}
