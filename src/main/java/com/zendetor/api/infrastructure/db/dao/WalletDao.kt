/*
 * The wallets the screens keep; exactly one of them is selected.
 */
package com.zendetor.api.infrastructure.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zendetor.api.infrastructure.db.table.Wallet

@Dao
interface WalletDao {
    /**
     * REPLACE overwrites a wallet stored under the same key, so saving it again does not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(wallet: Wallet)

    @Update
    suspend fun updateWallet(wallet: Wallet)

    @Delete
    suspend fun delete(wallet: Wallet)

    // Run before storing a newly selected wallet.
    @Query("UPDATE wallet SET selected = 0")
    suspend fun clearSelected()

    /**
     * Every stored wallet, in no fixed order.
     */
    @Query("SELECT * FROM wallet")
    suspend fun getAllWallets(): List<Wallet>

    /**
     * LIMIT 1 returns one row even if several are flagged selected; which one is then not fixed.
     * Returns null when none is selected.
     */
    @Query("SELECT * FROM wallet WHERE selected = 1 LIMIT 1")
    suspend fun getSelectedWallet(): Wallet?

    @Query("SELECT * FROM wallet WHERE type = :type")
    suspend fun getWalletByType(type: String): List<Wallet>

    /**
     * Wallets whose type is any of the given types; an empty list returns none.
     */
    @Query("SELECT * FROM wallet WHERE type IN (:types)")
    suspend fun getConnectWallet(types: List<String>): List<Wallet>

    /**
     * COUNT(*) > 0 yields 1 or 0, which Room reads as true or false. The address must match
     * exactly, case included.
     */
    @Query("SELECT COUNT(*) > 0 FROM wallet WHERE address = :address AND type = :type")
    suspend fun isAddressExist(address: String, type: String): Boolean
}
