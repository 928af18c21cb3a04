/*
 * Retrofit interface of the vendor's common API: token prices of a chain in given currencies
 * (addresses and currencies comma-separated; "native" is the chain's coin).
 */
package com.zendetor.api.infrastructure.net

import com.zendetor.api.infrastructure.net.data.resp.TokenPrice
import com.zendetor.base.data.RpcOutput
import retrofit2.http.GET
import retrofit2.http.Query

interface CommonApi {
    @GET("prices")
    suspend fun getPrice(
        @Query("chainName") chainName: String,
        @Query("chainId") chainId: Long,
        @Query("addresses") addresses: String,
        @Query("currencies") currencies: String
    ): RpcOutput<List<TokenPrice>>
}
