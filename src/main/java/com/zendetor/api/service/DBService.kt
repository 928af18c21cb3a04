/*
 * The wallet screens' database, built on first use, and its DAOs. Queries may run on the main
 * thread, as in the smart-account database. Its background work runs on one thread, in order: a
 * list's paging source starts watching its tables before a later write is checked, so no refresh
 * of the list is lost.
 */
package com.zendetor.api.service

import androidx.room.Room
import com.zendetor.api.infrastructure.db.WalletDatabase
import com.zendetor.base.ParticleNetwork
import java.util.concurrent.Executors

object DBService {
    internal val database: WalletDatabase =
        Room.databaseBuilder(ParticleNetwork.context, WalletDatabase::class.java, "pn_wallet.db")
            .allowMainThreadQueries().setQueryExecutor(Executors.newSingleThreadExecutor()).build()

    val walletDao get() = database.walletDao()
    val tokenInfoDao get() = database.tokenInfoDao()
    val splTokenDao get() = database.splTokenDao()
    val ratesDao get() = database.ratesDao()
    val nftInfoDao get() = database.nftInfoDao()
    val transDao get() = database.transDao()
    val kvDao get() = database.kvDao()

    // Named as their callers call them.
    fun getEvmTransDao() = database.evmTransDao()
    fun getAddressInfoDao() = database.addressInfoDao()
}
