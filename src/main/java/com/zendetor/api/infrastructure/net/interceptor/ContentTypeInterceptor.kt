/*
 * Marks every request body sent to the network as JSON in UTF-8.
 */
package com.zendetor.api.infrastructure.net.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class ContentTypeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.body == null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Content-Type", "application/json; charset=UTF-8").build())
    }
}
