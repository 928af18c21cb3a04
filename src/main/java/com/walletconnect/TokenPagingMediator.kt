/*
 * Loads the wallet's tokens and their prices from the service into the database (TokenLoader) for
 * the token list (compare TransactionPagingMediator). A refresh sets eventStart when the list is
 * still empty and eventFinish when the load is done; the list itself pages from the database.
 */
package com.walletconnect

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.getUserPublicKey

@OptIn(ExperimentalPagingApi::class)
class TokenPagingMediator(
    val eventStart: ObservableLiveData<String>,
    val eventFinish: ObservableLiveData<String>
) : RemoteMediator<Int, TokenInfoJoinSplTokenRates>() {

    override suspend fun initialize() = InitializeAction.LAUNCH_INITIAL_REFRESH

    override suspend fun load(loadType: LoadType, state: PagingState<Int, TokenInfoJoinSplTokenRates>): MediatorResult {
        if (loadType != LoadType.REFRESH) return MediatorResult.Success(endOfPaginationReached = true)
        return try {
            val tokens = DBService.tokenInfoDao.getAllTokenInfo(ParticleNetwork.getUserPublicKey(), ParticleNetwork.chainName, ParticleNetwork.chainId)
            if (tokens.isEmpty()) eventStart.value = "start"
            TokenLoader.loadWalletTokens()
            eventFinish.value = "finish"
            MediatorResult.Success(endOfPaginationReached = true)
        } catch (e: Exception) {
            eventFinish.value = "finish"
            MediatorResult.Error(e)
        }
    }
}
