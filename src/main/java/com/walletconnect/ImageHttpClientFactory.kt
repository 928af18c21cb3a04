/*
 * The HTTP client the wallet's image loader fetches token and NFT images with.
 */
package com.walletconnect

import okhttp3.OkHttpClient

object ImageHttpClientFactory : () -> OkHttpClient {
    private val client by lazy { OkHttpClient.Builder().build() }

    override fun invoke(): OkHttpClient = client
}
