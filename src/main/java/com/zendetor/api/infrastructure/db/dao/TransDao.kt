/*
 * A Solana wallet's transaction history on a chain, newest first: all, sent, received or failed,
 * each also for one token (mint), and the oldest signature stored, where the next page starts.
 */
package com.zendetor.api.infrastructure.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendetor.api.infrastructure.db.table.TransInfo

@Dao
interface TransDao {
    /**
     * REPLACE overwrites transactions already stored under the same key, so fetching a page again
     * does not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(trans: List<TransInfo>)

    /**
     * Only transfers of the chain's coin (mint 'native'), read as one full list.
     */
    @Query("SELECT * FROM trans_info WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND mint = 'native' ORDER BY blockTime DESC")
    suspend fun getAllSolTrans(address: String, chainName: String, chainId: Long): List<TransInfo>

    /**
     * All transfers of one token as one list, newest block first.
     */
    @Query("SELECT * FROM trans_info WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND mint = :mint ORDER BY blockTime DESC")
    suspend fun getAllTokenTrans(address: String, chainName: String, chainId: Long, mint: String): List<TransInfo>

    /**
     * There is no address or chain filter, so this is the oldest signature across every wallet and
     * chain in the table. It returns null when the table is empty.
     */
    @Query("SELECT signature FROM trans_info ORDER BY blockTime LIMIT 1")
    suspend fun getOldestSignature(): String?

    @Query("SELECT * FROM trans_info WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND sender = :from ORDER BY blockTime DESC")
    fun getOutTrans(address: String, chainName: String, chainId: Long, from: String): PagingSource<Int, TransInfo>

    /**
     * Sent transfers of one token. The sender is compared exactly, case included, unlike the
     * lower() match in EvmTransDao.
     */
    @Query("SELECT * FROM trans_info WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND sender = :from AND mint = :mint ORDER BY blockTime DESC")
    fun getOutTransByMint(address: String, chainName: String, chainId: Long, from: String, mint: String): PagingSource<Int, TransInfo>

    /**
     * Received transfers match receiver exactly, case included.
     */
    @Query("SELECT * FROM trans_info WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND receiver = :to ORDER BY blockTime DESC")
    fun getInTrans(address: String, chainName: String, chainId: Long, to: String): PagingSource<Int, TransInfo>

    /**
     * Received transfers of one token; both receiver and mint must match exactly.
     */
    @Query("SELECT * FROM trans_info WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND receiver = :to AND mint = :mint ORDER BY blockTime DESC")
    fun getInTransByMint(address: String, chainName: String, chainId: Long, to: String, mint: String): PagingSource<Int, TransInfo>

    /**
     * Here a failed transfer has status 'failed' as text, not the numeric 3 that EvmTransDao uses.
     */
    @Query("SELECT * FROM trans_info WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND status = 'failed' ORDER BY blockTime DESC")
    fun getFailTrans(address: String, chainName: String, chainId: Long): PagingSource<Int, TransInfo>

    /**
     * Failed transfers of one token, newest block first.
     */
    @Query("SELECT * FROM trans_info WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND status = 'failed' AND mint = :mint ORDER BY blockTime DESC")
    fun getFailTransByMint(address: String, chainName: String, chainId: Long, mint: String): PagingSource<Int, TransInfo>

    /**
     * Room invalidates this PagingSource when trans_info changes. Rows with the same blockTime
     * have no fixed order.
     */
    @Query("SELECT * FROM trans_info WHERE address = :address AND chainName = :chainName AND chainId = :chainId ORDER BY blockTime DESC")
    fun getAllTrans(address: String, chainName: String, chainId: Long): PagingSource<Int, TransInfo>

    /**
     * The paged history of one token, with the same invalidation as getAllTrans.
     */
    @Query("SELECT * FROM trans_info WHERE address = :address AND chainName = :chainName AND chainId = :chainId AND mint = :mint ORDER BY blockTime DESC")
    fun getAllTransByMint(address: String, chainName: String, chainId: Long, mint: String): PagingSource<Int, TransInfo>
}
