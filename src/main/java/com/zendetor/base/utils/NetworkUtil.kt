/*
 * The SDK's shared HTTP client, and Retrofit instances on it that read and write JSON with Gson.
 */
package com.zendetor.base.utils

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkUtil {

    private val client: OkHttpClient by lazy { OkHttpClient() }

    fun getOkHttpClient(): OkHttpClient = client

    fun getRetrofit(baseUrl: String, client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
