/*
 * Retrofit interface of the EVM chain JSON-RPC: every call posts a ReqBody to /evm-chain, and the
 * method named in the body selects the operation.
 */
package com.zendetor.api.infrastructure.net

import com.zendetor.api.infrastructure.db.table.TransInfoEvm
import com.zendetor.api.infrastructure.net.data.resp.EvmGasResult
import com.zendetor.api.infrastructure.net.data.resp.ApprovedInfo
import com.zendetor.api.infrastructure.net.data.resp.ParticleGetSwapResp
import com.zendetor.api.infrastructure.net.data.resp.QuoteInfoEVM
import com.zendetor.api.infrastructure.net.data.resp.TokensAndNFTs
import com.zendetor.base.data.ReqBody
import com.zendetor.base.data.RpcOutput
import retrofit2.http.Body
import retrofit2.http.POST

interface EvmRpcApi {
    // Any method; the result as Gson reads it (a hex quantity comes as a String).
    @POST("evm-chain")
    suspend fun rpc(@Body body: ReqBody): RpcOutput<Any>

    @POST("evm-chain")
    suspend fun getTokensAndNFTs(@Body body: ReqBody): RpcOutput<TokensAndNFTs>

    @POST("evm-chain")
    suspend fun getTransactionsByAddress(@Body body: ReqBody): RpcOutput<List<TransInfoEvm>>

    @POST("evm-chain")
    suspend fun suggestedGasFees(@Body body: ReqBody): RpcOutput<EvmGasResult>

    @POST("evm-chain")
    suspend fun getQuote(@Body body: ReqBody): RpcOutput<QuoteInfoEVM>

    @POST("evm-chain")
    suspend fun getSwap(@Body body: ReqBody): RpcOutput<ParticleGetSwapResp>

    @POST("evm-chain")
    suspend fun checkApprove(@Body body: ReqBody): RpcOutput<ApprovedInfo>
}
