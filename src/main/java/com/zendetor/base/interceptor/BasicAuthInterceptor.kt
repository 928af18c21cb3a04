/*
 * An OkHttp interceptor that signs each request with HTTP Basic authentication from the project
 * id and client key.
 */
package com.zendetor.base.interceptor

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class BasicAuthInterceptor(
    private val projectId: String,
    private val clientKey: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Authorization", Credentials.basic(projectId, clientKey))
            .build()
        return chain.proceed(request)
    }
}
