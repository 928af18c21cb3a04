/*
 * Builds the Retrofit clients behind every network call and exposes them as three ready services.
 * Each API gets its own OkHttpClient derived from one base client, with 60-second timeouts, an
 * ErrorInterceptor, and a BasicAuthInterceptor holding the project id and client key. Each client
 * also has a ContentTypeInterceptor on the network side, and only commonApi gets a disk cache.
 * Everything is built when the object is first touched, so ParticleNetwork must already hold its
 * context and project ids by then.
 */
package com.zendetor.api.service

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.zendetor.api.infrastructure.net.CommonApi
import com.zendetor.api.infrastructure.net.EvmRpcApi
import com.zendetor.api.infrastructure.net.SolanaRpcApi
import com.zendetor.api.infrastructure.net.interceptor.ContentTypeInterceptor
import com.zendetor.api.infrastructure.net.interceptor.ErrorInterceptor
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.interceptor.BasicAuthInterceptor
import com.zendetor.base.utils.MetaTool
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetService {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk for cached responses.
     */
    private const val DEFAULT_RESPONSE_CACHE_SIZE = 10 * 1024 * 1024L  // 10M
    private const val DEFAULT_CONNECT_TIMEOUT_SECONDS = 60L
    private const val DEFAULT_READ_TIMEOUT_SECONDS = 60L

    const val RPC_VERSION = "2.0"

    /**
     * Must stay declared above the API fields: object properties initialise in declaration order,
     * and getRetrofit reads this one through getClient, so moving it lower would leave it null
     * when the APIs are built.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .build()

    private val solanaApi: SolanaRpcApi =
        getRetrofit(MetaTool.getMetaData(ParticleNetwork.context, "particle.network.rpc_url").ifEmpty { "https://rpc.sdk-vendor.example" }).create(SolanaRpcApi::class.java)
    private val evmApi: EvmRpcApi =
        getRetrofit(MetaTool.getMetaData(ParticleNetwork.context, "particle.network.rpc_url").ifEmpty { "https://rpc.sdk-vendor.example" }).create(EvmRpcApi::class.java)
    /**
     * Only this API gets a response cache, and the solana and evm services below share this same
     * instance with commonApiService.
     */
    private val commonApi: CommonApi =
        getRetrofit(MetaTool.getMetaData(ParticleNetwork.context, "particle.network.api_url").ifEmpty { "https://api.sdk-vendor.example" }, true).create(CommonApi::class.java)

    val solana = SolanaService(solanaApi, commonApi)
    val evmService = EvmService(evmApi, commonApi)
    val commonApiService = CommonAPIService(commonApi)

    init {
        LogUtils.d("NetService init")
    }

    private fun getClient(
        interceptor: Interceptor? = null,
        useCache: Boolean = false
    ): OkHttpClient {
        val httpBuilder: OkHttpClient.Builder =
            okHttpClient.newBuilder().readTimeout(
                DEFAULT_READ_TIMEOUT_SECONDS,
                TimeUnit.SECONDS
            ).connectTimeout(
                DEFAULT_CONNECT_TIMEOUT_SECONDS,
                TimeUnit.SECONDS
            )
        if (interceptor != null) {
            httpBuilder.addInterceptor(interceptor)
        }
        if (useCache) {
            val cacheDir = ParticleNetwork.context.cacheDir
            httpBuilder.cache(
                Cache(
                    cacheDir,
                    DEFAULT_RESPONSE_CACHE_SIZE
                )
            )
        }
        // Read once per client while the object initialises, so ids changed in ParticleNetwork
        // afterwards are not picked up by these clients.
        val projectId: String = ParticleNetwork.getProjectUUID()
        val clientKey: String = ParticleNetwork.getProjectClientID()
        httpBuilder.addInterceptor(BasicAuthInterceptor(projectId, clientKey))
        // A network interceptor runs after the cache and after the application interceptors added
        // above, so it sees only requests that actually go to the network.
        return httpBuilder.addNetworkInterceptor(ContentTypeInterceptor()).build()
    }

    private fun getRetrofit(url: String, useCache: Boolean = false): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .client(getClient(ErrorInterceptor(), useCache))
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
            .build()
    }
}
