/*
 * Turns an error answer into a ServerException: a failed HTTP status, or a JSON body with an
 * "error" member (JSON-RPC errors come with status 200).
 */
package com.zendetor.api.infrastructure.net.interceptor

import com.google.gson.JsonParser
import com.zendetor.api.infrastructure.net.data.ServerException
import okhttp3.Interceptor
import okhttp3.Response

class ErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val text = response.peekBody(Long.MAX_VALUE).string()
        val error = runCatching { JsonParser.parseString(text).asJsonObject.getAsJsonObject("error") }.getOrNull()
        if (error != null) {
            response.close()
            throw ServerException(
                ServerException.Error(
                    error.get("code")?.asInt ?: response.code,
                    error.get("message")?.asString.orEmpty(),
                    error.get("data")?.takeIf { !it.isJsonNull }?.toString()
                )
            )
        }
        if (!response.isSuccessful) {
            response.close()
            throw ServerException(ServerException.Error(response.code, response.message.ifEmpty { text }, null))
        }
        return response
    }
}
