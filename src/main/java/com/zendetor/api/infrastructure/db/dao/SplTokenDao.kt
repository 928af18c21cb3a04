/*
 * Token metadata of a chain, alone or with a wallet's holdings and prices.
 */
package com.zendetor.api.infrastructure.db.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfo
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfoRate
import com.zendetor.api.infrastructure.db.table.SplToken

// The chain's tokens (not its coin), each with the wallet's display state of it.
private const val SEARCH = "SELECT s.*, t.displayState FROM spl_token s LEFT JOIN token_info t ON t.publicKey = :publicKey " +
    "AND t.chainName = s.chainName AND t.chainId = s.chainId AND t.address = s.address " +
    "WHERE s.chainName = :chainName AND s.chainId = :chainId AND s.address != 'native'"

@Dao
interface SplTokenDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(splTokens: List<SplToken>)

    @Query("SELECT * FROM spl_token WHERE chainName = :chainName AND chainId = :chainId AND address = :address")
    suspend fun getSplToken(chainName: String, chainId: Long, address: String): SplToken?

    @Query("SELECT logoURI FROM spl_token WHERE chainName = :chainName AND chainId = :chainId AND address = :address")
    suspend fun getImageURI(chainName: String, chainId: Long, address: String): String?

    // The two tokens of a swap, with the wallet's balance of each.
    @Query(
        "SELECT s.address, s.name, s.symbol, s.decimals, s.logoURI, IFNULL(CAST(t.amount AS REAL), 0) AS amount, r.price AS rate " +
            "FROM spl_token s LEFT JOIN token_info t ON t.publicKey = :publicKey AND t.chainName = s.chainName AND t.chainId = s.chainId AND t.address = s.address " +
            "LEFT JOIN rates r ON r.chainName = s.chainName AND r.chainId = s.chainId AND r.address = s.address " +
            "WHERE s.chainName = :chainName AND s.chainId = :chainId AND s.address IN (:fromToken, :toToken)"
    )
    suspend fun getSplTokenJoinTokenInfoRates(
        publicKey: String, chainName: String, chainId: Long, fromToken: String, toToken: String
    ): List<SplTokenJoinTokenInfoRate>

    // The tokens the wallet hid (-2).
    @Query(
        "SELECT s.* FROM spl_token s JOIN token_info t ON t.chainName = s.chainName AND t.chainId = s.chainId AND t.address = s.address " +
            "WHERE t.publicKey = :publicKey AND s.chainName = :chainName AND s.chainId = :chainId AND t.displayState = -2 ORDER BY s.symbol"
    )
    fun getPagingSourceHiddenToken(publicKey: String, chainName: String, chainId: Long): PagingSource<Int, SplToken>

    // The tokens the wallet shows (display state positive or -3).
    @Query("$SEARCH AND (t.displayState > 0 OR t.displayState = -3) ORDER BY s.symbol")
    fun getShownTokens(publicKey: String, chainName: String, chainId: Long): LiveData<List<SplTokenJoinTokenInfo>>

    // A search by symbol or name: keyword is a LIKE pattern.
    @Query("$SEARCH AND (s.symbol LIKE :keyword OR s.name LIKE :keyword) ORDER BY s.symbol")
    fun searchTokens(publicKey: String, chainName: String, chainId: Long, keyword: String): LiveData<List<SplTokenJoinTokenInfo>>

    // A search by contract address.
    @Query("$SEARCH AND s.address = :address")
    fun searchTokensByAddress(publicKey: String, chainName: String, chainId: Long, address: String): LiveData<List<SplTokenJoinTokenInfo>>
}
