/*
 * The current wallet's NFTs on a chain, all of them, only a display list's contracts, or a priority
 * list's contracts first.
 */
package com.zendetor.api.infrastructure.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zendetor.api.infrastructure.db.table.NftInfo

@Dao
interface NftInfoDao {
    /**
     * REPLACE overwrites an NFT already stored under the same key instead of failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(nfts: List<NftInfo>)

    /**
     * Filters only by chain name and id, so it removes every stored NFT on that chain, whatever
     * wallet they were loaded for.
     */
    @Query("DELETE FROM nft_info WHERE chainName = :chainName AND chainId = :chainId")
    suspend fun delete(chainName: String, chainId: Long)

    @Transaction
    suspend fun replace(chainName: String, chainId: Long, nfts: List<NftInfo>) {
        // Deleting first removes NFTs that no longer come back in the new list; an insert alone
        // would leave them.
        delete(chainName, chainId)
        // An empty nfts list leaves the chain with no NFTs.
        insert(nfts)
    }

    /**
     * Ordering by contract address and then tokenId keeps one collection's items together.
     */
    @Query("SELECT * FROM nft_info WHERE chainName = :chainName AND chainId = :chainId ORDER BY address, tokenId")
    fun getPagingSource(chainName: String, chainId: Long): PagingSource<Int, NftInfo>

    /**
     * Only NFTs whose contract is in addresses. SQLite treats an empty IN () as false, so an empty
     * list yields no rows.
     */
    @Query("SELECT * FROM nft_info WHERE chainName = :chainName AND chainId = :chainId AND address IN (:addresses) ORDER BY address, tokenId")
    fun getPagingSourceByDisplayNFTContractAddress(chainName: String, chainId: Long, addresses: List<String>): PagingSource<Int, NftInfo>

    /**
     * address IN (...) is 1 for a listed contract and 0 otherwise, so sorting it DESC puts listed
     * contracts first. For example, with addresses [B] and contracts A, B, C, the order is B, then
     * A, then C.
     */
    @Query("SELECT * FROM nft_info WHERE chainName = :chainName AND chainId = :chainId ORDER BY address IN (:addresses) DESC, address, tokenId")
    fun getPagingSourcePriorityNFTContractList(chainName: String, chainId: Long, addresses: List<String>): PagingSource<Int, NftInfo>
}
