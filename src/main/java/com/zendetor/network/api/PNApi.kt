/*
 * Declares the Retrofit endpoint that fetches a user's simple info, keyed by the project app id
 * and a token.
 */
package com.zendetor.network.api

import com.zendetor.network.api.data.SecurityAccountResp

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PNApi {
    @GET("/apps/{projectAppUuid}/user-simple-info")
    suspend fun securityAccountInfo(
        @Path("projectAppUuid") projectAppUuid: String,
        @Query("token") token: String
    ): SecurityAccountResp?
}
