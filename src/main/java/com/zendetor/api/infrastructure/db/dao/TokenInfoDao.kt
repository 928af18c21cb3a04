/*
 * A wallet's tokens on a chain, joined with their metadata and prices. The lists show the tokens
 * whose displayState is positive or -3, the chain's coin first, then by value in the user's
 * currency, highest first; a priority list's tokens come before the others.
 */
package com.zendetor.api.infrastructure.db.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates
import com.zendetor.api.infrastructure.db.table.TokenInfo

/**
 * The LEFT JOINs keep a held token even without metadata or a price; name, logoURI and rate then
 * come back null. The price column is renamed rate to match the result class.
 */
private const val SELECT = "SELECT t.*, s.name, s.logoURI, r.price AS rate FROM token_info t " +
    "LEFT JOIN spl_token s ON s.chainName = t.chainName AND s.chainId = t.chainId AND s.address = t.address " +
    "LEFT JOIN rates r ON r.chainName = t.chainName AND r.chainId = t.chainId AND r.address = t.address"
/**
 * The placeholders :publicKey, :chainName and :chainId must match parameter names in every method
 * that uses JOIN.
 */
private const val JOIN = "$SELECT WHERE t.publicKey = :publicKey AND t.chainName = :chainName AND t.chainId = :chainId"
/**
 * The parentheses matter because this is appended after other AND terms. Without them, the OR
 * would let -3 rows from other wallets and chains through.
 */
private const val SHOWN = " AND (t.displayState > 0 OR t.displayState = -3)"
/**
 * The leading space is needed because the string is glued after "ORDER BY" or a comma. t.address =
 * 'native' is 1 for the coin, so the coin sorts first. Value is amount divided by unit, times
 * price: for example, 2500000 / 1000000 × 2.0 = 5.0. A missing price counts as 0, and symbol
 * breaks ties.
 */
private const val ORDER = " t.address = 'native' DESC, CAST(t.amount AS REAL) / CAST(t.unit AS REAL) * IFNULL(r.price, 0) DESC, t.symbol"

@Dao
interface TokenInfoDao {
    /**
     * REPLACE overwrites the wallet's stored row for the same token, balance and display state
     * included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(tokenInfo: TokenInfo)

    /**
     * The shown tokens as a PagingSource, which Room invalidates when the tables it reads change.
     */
    @Query("$JOIN$SHOWN ORDER BY$ORDER")
    fun getAllSelectedList(publicKey: String, chainName: String, chainId: Long): PagingSource<Int, TokenInfoJoinSplTokenRates>

    /**
     * Keeps only the shown tokens whose address is listed; an empty list gives no rows.
     */
    @Query("$JOIN$SHOWN AND t.address IN (:addresses) ORDER BY$ORDER")
    fun getAllSelectedListByDisplayTokenList(
        publicKey: String, chainName: String, chainId: Long, addresses: List<String>
    ): PagingSource<Int, TokenInfoJoinSplTokenRates>

    /**
     * The priority key comes before the coin-first key. If the coin's address is not in addresses,
     * every listed token sorts above the coin.
     */
    @Query("$JOIN$SHOWN ORDER BY t.address IN (:addresses) DESC,$ORDER")
    fun getAllSelectedListByPriorityTokenList(
        publicKey: String, chainName: String, chainId: Long, addresses: List<String>
    ): PagingSource<Int, TokenInfoJoinSplTokenRates>

    /**
     * The same query as getAllSelectedList, but as LiveData that re-emits the whole list on each
     * table change.
     */
    @Query("$JOIN$SHOWN ORDER BY$ORDER")
    fun getAllSelectedListLiveData(publicKey: String, chainName: String, chainId: Long): LiveData<List<TokenInfoJoinSplTokenRates>>

    /**
     * Counts token_info rows only, with no joins, using the same shown filter as the lists.
     */
    @Query("SELECT COUNT(*) FROM token_info t WHERE t.publicKey = :publicKey AND t.chainName = :chainName AND t.chainId = :chainId$SHOWN")
    suspend fun getAllDisplayedCount(publicKey: String, chainName: String, chainId: Long): Int

    /**
     * There is no shown filter and no ORDER BY, so hidden tokens are included and the row order is
     * not fixed.
     */
    @Query(JOIN)
    suspend fun getAllTokenInfo(publicKey: String, chainName: String, chainId: Long): List<TokenInfoJoinSplTokenRates>

    /**
     * The parameter named address receives the wallet key compared against t.publicKey, while
     * tokenAddress selects the token. There is no shown filter, so a hidden token is also
     * returned.
     */
    @Query("$SELECT WHERE t.publicKey = :address AND t.chainName = :chainName AND t.chainId = :chainId AND t.address = :tokenAddress")
    suspend fun getTokenInfoJoinByAddress(address: String, chainName: String, chainId: Long, tokenAddress: String): TokenInfoJoinSplTokenRates

    /**
     * The bare token_info row without metadata or price; null when the wallet has no row for that
     * token.
     */
    @Query("SELECT * FROM token_info WHERE publicKey = :publicKey AND chainName = :chainName AND chainId = :chainId AND address = :address")
    suspend fun getWalletTokenByAddress(publicKey: String, chainName: String, chainId: Long, address: String): TokenInfo?

    @Query("UPDATE token_info SET displayState = :displayState, updateTime = :updateTime WHERE publicKey = :publicKey AND chainName = :chainName AND chainId = :chainId AND address = :address")
    suspend fun updateState(publicKey: String, chainName: String, chainId: Long, address: String, displayState: Int, updateTime: Long)
}
