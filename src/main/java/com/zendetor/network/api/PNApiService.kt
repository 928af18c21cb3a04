/*
 * Builds a Retrofit client for the user-info endpoint with a basic-auth interceptor carrying the
 * project credentials. It exposes one call that fills in the app id and the current user's token.
 */
package com.zendetor.network.api

import com.zendetor.base.ParticleNetwork
import com.zendetor.base.interceptor.BasicAuthInterceptor
import com.zendetor.base.utils.MetaTool
import com.zendetor.base.utils.NetworkUtil
import com.zendetor.network.ParticleNetworkAuth.getUserInfo
import com.zendetor.network.api.data.SecurityAccountResp

object PNApiService {
    private val pnApi: PNApi

    /**
     * Runs once, on first use of the object, so the credentials read here stay fixed afterwards.
     */
    init {
        var okClientBuilder = NetworkUtil.getOkHttpClient().newBuilder()
        okClientBuilder.addInterceptor(
            BasicAuthInterceptor(
                ParticleNetwork.getProjectUUID(),
                ParticleNetwork.getProjectClientID()
            )
        )
        val okHttpClient = okClientBuilder.build()

        var retrofit = NetworkUtil.getRetrofit(
            MetaTool.getMetaData(ParticleNetwork.context, "particle.network.api_url").ifEmpty { "https://api.particle.network" },
            okHttpClient
        )
        pnApi = retrofit
            .create(PNApi::class.java)
    }

    suspend fun securityAccountInfo(): SecurityAccountResp? {
        return pnApi.securityAccountInfo(
            ParticleNetwork.getProjectAppUUID(),
            ParticleNetwork.getUserInfo()!!.token
        )
    }
}
