/*
 * Retrofit interface for the Biconomy smart account JSON-RPC calls. Every method posts a ReqBody
 * to the same /evm-chain endpoint, so the RPC method named in the body, not the path, selects the
 * operation. Most replies decode into RpcOutput, but creating a user-paid transaction returns the
 * raw ResponseBody for the caller to parse.
 */
package com.zendetor.erc4337.biconomy

import com.zendetor.base.data.GaslessTransaction
import com.zendetor.base.data.ReqBody
import com.zendetor.base.data.RpcOutput
import com.zendetor.base.model.Erc4337FeeQuote
import com.zendetor.base.model.SmartAccountInfo
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface BiconomyApi {

    @POST("/evm-chain")
    suspend fun particleBiconomyGetSmartAccount(
        @Body body: ReqBody
    ): RpcOutput<List<SmartAccountInfo>>

    @POST("/evm-chain")
    suspend fun particleBiconomyGetFeeQuotes(
        @Body body: ReqBody
    ): RpcOutput<ArrayList<Erc4337FeeQuote>>

    @POST("/evm-chain")
    suspend fun particleBiconomyCreateUserPaidTransaction(
        @Body body: ReqBody
    ): ResponseBody

    @POST("/evm-chain")
    suspend fun particleBiconomySendUserPaidTransaction(
        @Body body: ReqBody
    ): RpcOutput<String>

    @POST("/evm-chain")
    suspend fun particleBiconomyCreateGaslessTransaction(
        @Body body: ReqBody
    ): RpcOutput<GaslessTransaction>

    @POST("/evm-chain")
    suspend fun particleBiconomySendGaslessTransaction(
        @Body body: ReqBody
    ): RpcOutput<String>
}
