/*
 * Declares Room writes and lookups for smart account rows. The rows are keyed by the EOA
 * address and the chain id.
 */
package com.zendetor.erc4337.infrastructure.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendetor.erc4337.infrastructure.db.table.SmartAccountInfoTable

@Dao
interface SmartAccountInfoDao {
    /**
     * (eoa_address, chain_id) is the primary key, so saving an account for an EOA overwrites only
     * the stored row of that EOA on the same chain_id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSmartAccountInfo(wallet: SmartAccountInfoTable)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSmartAccountInfos(wallet: List<SmartAccountInfoTable>)

    /**
     * There is at most one row per EOA and chain, so this finds that row, or null when none is
     * stored.
     */
    @Query("SELECT * FROM biconomy_smart_account_info WHERE eoa_address=:eoaAddress and chain_id=:chainId")
    fun getSmartAccountInfoByEoaAddress(eoaAddress: String, chainId: Long): SmartAccountInfoTable?

    /**
     * Ignores chain_id and returns only the address column of a row stored for that EOA (every
     * chain's row holds the same smart account address), or null when none is stored.
     */
    @Query("SELECT smart_account_address FROM biconomy_smart_account_info WHERE eoa_address=:eoaAddress")
    fun getSmartAddress(eoaAddress: String): String?
}
