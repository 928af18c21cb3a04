/*
 * Declares Room writes and lookups for smart account rows. The rows are keyed only by the EOA
 * address.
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
     * eoa_address is the primary key, so saving an account for an EOA overwrites any stored row
     * for that EOA, whatever its chain_id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSmartAccountInfo(wallet: SmartAccountInfoTable)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSmartAccountInfos(wallet: List<SmartAccountInfoTable>)

    /**
     * There is at most one row per EOA, so this finds a row only when that row's chain_id equals
     * chainId.
     */
    @Query("SELECT * FROM biconomy_smart_account_info WHERE eoa_address=:eoaAddress and chain_id=:chainId")
    fun getSmartAccountInfoByEoaAddress(eoaAddress: String, chainId: Long): SmartAccountInfoTable

    /**
     * Ignores chain_id and returns only the address column of the single row stored for that EOA.
     */
    @Query("SELECT smart_account_address FROM biconomy_smart_account_info WHERE eoa_address=:eoaAddress")
    fun getSmartAddress(eoaAddress: String): String
}
