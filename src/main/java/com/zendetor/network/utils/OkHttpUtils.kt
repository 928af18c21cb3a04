/*
 * Plain HTTP calls of the SDK. fastLogout ends the login of a token on the server without the auth
 * page: POST {base}/apps/{app id}/user-logout?token=..., with the project's Basic credentials. The
 * base URL is the manifest meta-data particle.network.logout_url, or the default below.
 */
package com.zendetor.network.utils

import com.zendetor.network.service.UserConfigService
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.interceptor.BasicAuthInterceptor
import com.zendetor.base.utils.MetaTool
import com.zendetor.base.utils.NetworkUtil
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

object OkHttpUtils {

    private const val LOGOUT_URL = "https://api.sdk-vendor.example"

    /**
     * Blocks until the server answers: true for a 2xx answer, after which the local login is
     * cleared too; false for any other answer or a network error.
     */
    fun fastLogout(token: String): Boolean {
        val url = MetaTool.getMetaData(ParticleNetwork.context, "particle.network.logout_url")
            .ifEmpty { LOGOUT_URL }.toHttpUrl().newBuilder()
            .addPathSegments("apps/${ParticleNetwork.getProjectAppUUID()}/user-logout")
            .addQueryParameter("token", token)
            .build()
        val client = NetworkUtil.getOkHttpClient().newBuilder()
            .addInterceptor(BasicAuthInterceptor(ParticleNetwork.getProjectUUID(), ParticleNetwork.getProjectClientID()))
            .build()
        val request = Request.Builder().url(url).post(ByteArray(0).toRequestBody()).build()
        return try {
            client.newCall(request).execute().use { it.isSuccessful }.also { if (it) UserConfigService.logout() }
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
