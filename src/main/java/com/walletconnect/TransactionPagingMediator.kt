/*
 * Drives a Paging transaction list by checking the remote Solana API for more transactions each
 * time a refresh or append is requested. Each load first reads the cached transactions for the
 * current user and chain, either native or for the given token address, and sets eventStart only
 * when that cache is empty. It then asks the remote API for up to 1000 transactions and sets
 * eventFinish. Paging is told the list has ended when the remote result is empty. Prepend ends at
 * once, and any exception becomes an Error result.
 */
package com.walletconnect

import android.text.TextUtils
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.zendetor.api.infrastructure.db.table.TransInfo
import com.zendetor.api.infrastructure.db.table.TransStatus
import com.zendetor.api.infrastructure.net.data.TransOptBody
import com.zendetor.api.service.DBService
import com.zendetor.api.getSolana
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.utils.Constants

@OptIn(ExperimentalPagingApi::class)
class TransactionPagingMediator(
    transStatus: TransStatus,
    val address: String,
    val eventStart: ObservableLiveData<String>,
    val eventFinish: ObservableLiveData<String>
) : RemoteMediator<Int, TransInfo>() {

    companion object {
        /**
         * Key used for refresh; append uses 1, and only key 1 makes the remote query continue from
         * the oldest cached signature.
         */
        const val PAGE_TYPE_NONE = 0
    }

    override suspend fun initialize(): InitializeAction {
        // Paging calls load with REFRESH as soon as the pager starts, even when cached rows
        // already exist.
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, TransInfo>): MediatorResult {
        try {
            val loadKey = when (loadType) {
                LoadType.REFRESH -> {
                    PAGE_TYPE_NONE
                }
                LoadType.PREPEND -> {
                    // Nothing is loaded above the first page, so prepend reports its end without
                    // touching the cache or network.
                    return MediatorResult.Success(endOfPaginationReached = true)
                }
                LoadType.APPEND -> {
                    1
                }
            }
            val cacheList = if (address == Constants.NATIVE) {
                DBService.transDao.getAllSolTrans(ParticleWallet.getUserPublicKey(ParticleNetwork),
                    ParticleNetwork.chainName, ParticleNetwork.chainId)
            } else {
                DBService.transDao.getAllTokenTrans(ParticleWallet.getUserPublicKey(ParticleNetwork),
                    ParticleNetwork.chainName, ParticleNetwork.chainId, address)
            }
            // Observers of eventStart hear only about loads that begin with an empty cache, while
            // eventFinish is set on every load.
            if (cacheList.isEmpty()) {
                eventStart.value = ("start")
            }
            // For example, an APPEND gives loadKey 1, so true is passed and the request starts
            // from the oldest cached signature.
            val isRemoteEmpty = isRemoteListEmpty(loadKey == 1)
            eventFinish.value = ("finish")
            return MediatorResult.Success(endOfPaginationReached = isRemoteEmpty)
        } catch (e: Exception) {
            // DAO and network exceptions both land here, and eventFinish is set on this path too.
            eventFinish.value = ("finish")
            return MediatorResult.Error(e)
        }
    }

    /**
     * When loadKey is true and an oldest signature exists, that signature becomes fromSignature.
     * Otherwise the request is a plain query limited to 1000.
     */
    suspend fun isRemoteListEmpty(loadKey: Boolean): Boolean {
        val optBody: TransOptBody = if (loadKey) {
            var fromSignature = DBService.transDao.getOldestSignature()
            if (TextUtils.isEmpty(fromSignature)) {
                TransOptBody(limit = 1000)
            } else {
                TransOptBody(limit = 1000, fromSignature = fromSignature)
            }
        } else {
            TransOptBody(limit = 1000)
        }
        // This branch mirrors the cache query in load: native transactions for the user, or token
        // transactions for this address.
        if (address == Constants.NATIVE) {
            val transList = ParticleNetwork.getSolana().getTransactionsByAddress(ParticleWallet.getUserPublicKey(ParticleNetwork), optBody)
            return transList.isEmpty()
        } else {
            val transList = ParticleNetwork.getSolana().getTokenTransactionsByAddress(ParticleWallet.getUserPublicKey(ParticleNetwork), address, optBody)
            return transList.isEmpty()
        }
    }

}
