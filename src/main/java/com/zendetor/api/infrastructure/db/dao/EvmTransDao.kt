/*
 * An EVM wallet's transaction history on a chain, newest first: all, sent, received or failed
 * (status 3), each also for one token (mint).
 */
package com.zendetor.api.infrastructure.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendetor.api.infrastructure.db.table.TransInfoEvm

@Dao
interface EvmTransDao {
    /**
     * With REPLACE, inserting a refreshed batch overwrites rows that have the same key instead of
     * aborting the whole list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(trans: List<TransInfoEvm>)

    /**
     * Same filter and order as getAllTrans, but read all at once as a list rather than paged.
     */
    @Query("SELECT * FROM trans_info_evm WHERE address = :address AND chainName = :chainName AND chainId = :chainId ORDER BY timestamp DESC")
    suspend fun getAll(address: String, chainName: String, chainId: Long): List<TransInfoEvm>

    /**
     * `from` is back-quoted because FROM is an SQL keyword. Both sides go through lower(), so a
     * mixed-case address passed in matches a lowercase stored one and the reverse.
     */
    @Query("SELECT * FROM trans_info_evm WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND lower(`from`) = lower(:from) ORDER BY timestamp DESC")
    fun getOutTrans(address: String, chainName: String, chainId: Long, from: String): PagingSource<Int, TransInfoEvm>

    /**
     * The sender match ignores case, but mint is compared exactly, so its case must match the
     * stored value.
     */
    @Query("SELECT * FROM trans_info_evm WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND lower(`from`) = lower(:from) AND mint = :mint ORDER BY timestamp DESC")
    fun getOutTransByMint(address: String, chainName: String, chainId: Long, from: String, mint: String): PagingSource<Int, TransInfoEvm>

    /**
     * Received transfers. `to` is quoted as an SQL keyword and compared case-insensitively, like
     * the sender in getOutTrans.
     */
    @Query("SELECT * FROM trans_info_evm WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND lower(`to`) = lower(:to) ORDER BY timestamp DESC")
    fun getInTrans(address: String, chainName: String, chainId: Long, to: String): PagingSource<Int, TransInfoEvm>

    /**
     * Received transfers of one token; as in getOutTransByMint, only the address comparison
     * ignores case.
     */
    @Query("SELECT * FROM trans_info_evm WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND lower(`to`) = lower(:to) AND mint = :mint ORDER BY timestamp DESC")
    fun getInTransByMint(address: String, chainName: String, chainId: Long, to: String, mint: String): PagingSource<Int, TransInfoEvm>

    /**
     * In this table a failed transfer has status 3. TransDao marks failure with the text 'failed'
     * instead, so the two are not interchangeable.
     */
    @Query("SELECT * FROM trans_info_evm WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND status = 3 ORDER BY timestamp DESC")
    fun getFailTrans(address: String, chainName: String, chainId: Long): PagingSource<Int, TransInfoEvm>

    /**
     * Failed transfers of one token; the mint match is exact.
     */
    @Query("SELECT * FROM trans_info_evm WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND status = 3 AND mint = :mint ORDER BY timestamp DESC")
    fun getFailTransByMint(address: String, chainName: String, chainId: Long, mint: String): PagingSource<Int, TransInfoEvm>

    /**
     * Room invalidates this PagingSource whenever trans_info_evm changes, so inserted rows reload
     * the list. Rows with equal timestamps have no fixed order among themselves.
     */
    @Query("SELECT * FROM trans_info_evm WHERE address = :address AND chainName = :chainName AND chainId = :chainId ORDER BY timestamp DESC")
    fun getAllTrans(address: String, chainName: String, chainId: Long): PagingSource<Int, TransInfoEvm>

    /**
     * The full history of one token, newest first, with the same paging and invalidation as
     * getAllTrans.
     */
    @Query("SELECT * FROM trans_info_evm WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND mint = :mint ORDER BY timestamp DESC")
    fun getAllTransByMint(address: String, chainName: String, chainId: Long, mint: String): PagingSource<Int, TransInfoEvm>
}
