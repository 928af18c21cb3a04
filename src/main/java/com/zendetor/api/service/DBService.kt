/*
 * The wallet screens' database, built on first use, and its DAOs. Queries may run on the main
 * thread, as in the smart-account database.
 */
package com.zendetor.api.service

import androidx.room.Room
import com.zendetor.api.infrastructure.db.WalletDatabase
import com.zendetor.base.ParticleNetwork

object DBService {
    private val database: WalletDatabase =
        Room.databaseBuilder(ParticleNetwork.context, WalletDatabase::class.java, "pn_wallet.db")
            .allowMainThreadQueries().build()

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
