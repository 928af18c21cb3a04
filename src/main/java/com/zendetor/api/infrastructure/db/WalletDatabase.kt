/*
 * The Room database of the wallet screens: wallets, tokens, prices, NFTs, transactions, settings and
 * the address book. Room generates the implementation of the abstract members.
 */
package com.zendetor.api.infrastructure.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zendetor.api.infrastructure.db.dao.AddressInfoDao
import com.zendetor.api.infrastructure.db.dao.EvmTransDao
import com.zendetor.api.infrastructure.db.dao.KVDao
import com.zendetor.api.infrastructure.db.dao.NftInfoDao
import com.zendetor.api.infrastructure.db.dao.RatesDao
import com.zendetor.api.infrastructure.db.dao.SplTokenDao
import com.zendetor.api.infrastructure.db.dao.TokenInfoDao
import com.zendetor.api.infrastructure.db.dao.TransDao
import com.zendetor.api.infrastructure.db.dao.WalletDao
import com.zendetor.api.infrastructure.db.table.AddressInfo
import com.zendetor.api.infrastructure.db.table.KeyValue
import com.zendetor.api.infrastructure.db.table.NftInfo
import com.zendetor.api.infrastructure.db.table.Rates
import com.zendetor.api.infrastructure.db.table.SplToken
import com.zendetor.api.infrastructure.db.table.TokenInfo
import com.zendetor.api.infrastructure.db.table.TransInfo
import com.zendetor.api.infrastructure.db.table.TransInfoEvm
import com.zendetor.api.infrastructure.db.table.Wallet

/**
 * Room builds the schema from these nine entity classes. Version stays 1 and exportSchema is
 * false, so no schema file is written. On a device that already has this database, changing any
 * entity's columns needs a higher version plus a migration, or a fallback set on the database
 * builder; otherwise Room refuses to open it.
 */
@Database(
    entities = [Wallet::class, TokenInfo::class, SplToken::class, Rates::class, NftInfo::class, TransInfo::class,
        TransInfoEvm::class, KeyValue::class, AddressInfo::class],
    version = 1,
    exportSchema = false
)
/**
 * Registers Converters for every entity and DAO here, so any BigInteger field is stored as decimal
 * text and read back. Without it, Room cannot map such a field and the build fails.
 */
@TypeConverters(Converters::class)
abstract class WalletDatabase : RoomDatabase() {
    /**
     * Each abstract accessor returns the DAO for its tables, bound to this database. The DAOs
     * share one connection pool, so a write through one is visible to queries through the others.
     */
    abstract fun walletDao(): WalletDao
    abstract fun tokenInfoDao(): TokenInfoDao
    abstract fun splTokenDao(): SplTokenDao
    abstract fun ratesDao(): RatesDao
    abstract fun nftInfoDao(): NftInfoDao
    abstract fun transDao(): TransDao
    abstract fun evmTransDao(): EvmTransDao
    /**
     * The KVDao holds the password flags and the dApp origins the browser approved, all in the
     * key_value table.
     */
    abstract fun kvDao(): KVDao
    abstract fun addressInfoDao(): AddressInfoDao
}
