/*
 * Retrofit interface of the Solana chain JSON-RPC: every call posts a ReqBody to /solana, and the
 * method named in the body selects the operation.
 */
package com.zendetor.api.infrastructure.net

import com.zendetor.api.infrastructure.db.table.TransInfo
import com.zendetor.api.infrastructure.net.data.resp.QuoteInfoSOL
import com.zendetor.api.infrastructure.net.data.resp.SolanaSerializeResult
import com.zendetor.api.infrastructure.net.data.resp.SolanaSerializedTransaction
import com.zendetor.api.infrastructure.net.data.resp.TokensAndNFTs
import com.zendetor.base.data.ReqBody
import com.zendetor.base.data.RpcOutput
import retrofit2.http.Body
import retrofit2.http.POST

interface SolanaRpcApi {
    @POST("solana")
    suspend fun getTokensAndNFTs(@Body body: ReqBody): RpcOutput<TokensAndNFTs>

    // Also the history of one token (particle_getTokenTransactionsByAddress).
    @POST("solana")
    suspend fun getTransactionsByAddress(@Body body: ReqBody): RpcOutput<List<TransInfo>>

    @POST("solana")
    suspend fun getQuote(@Body body: ReqBody): RpcOutput<List<QuoteInfoSOL>>

    @POST("solana")
    suspend fun swapGetTransactions(@Body body: ReqBody): RpcOutput<List<SolanaSerializedTransaction>>

    // The signed swap transactions sent; their ids come back.
    @POST("solana")
    suspend fun swapSendTransactions(@Body body: ReqBody): RpcOutput<List<String>>
    @POST("solana")
    suspend fun serializeTransaction(@Body body: ReqBody): RpcOutput<SolanaSerializeResult>
}
