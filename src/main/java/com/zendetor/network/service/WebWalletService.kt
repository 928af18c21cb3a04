/*
 * Builds and opens the web wallet URI for the signed-in user. openWallet stores the optional style
 * JSON, then buildWebWalletURI serialises project, chain and user info to JSON and AES-encrypts it
 * with a fresh random key. The Base64 cipher text with that key appended becomes the params query
 * value, next to encoding, theme and language. The base URL comes from a metadata entry, with a
 * default used when that entry is empty.
 */
package com.zendetor.network.service

import android.net.Uri
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.utils.MetaTool
import com.zendetor.base.utils.PNDeviceUtil
import com.zendetor.network.ParticleNetworkAuth.getUserInfo
import com.zendetor.network.ParticleNetworkAuth.loadURI
import java.util.UUID

object WebWalletService {
    var customStyleJson: String? = null

    private fun buildWebWalletURI(): Uri {
        // The userInfo!! below throws when no user is stored, so openWallet must only run after
        // login.
        val userInfo = ParticleNetwork.getUserInfo()
        val walletParams = GsonUtils.toJson(
            mutableMapOf(
                "projectId" to ParticleNetwork.getProjectUUID(),
                "clientKey" to ParticleNetwork.getProjectClientID(),
                "appId" to ParticleNetwork.getProjectAppUUID(),
                "chainName" to ParticleNetwork.chainName,
                "chainId" to ParticleNetwork.chainId,
                "authUserInfo" to userInfo!!
            )
        )

        // The one-time AES key is appended to the Base64 cipher text
        val key = UUID.randomUUID().toString().replace("-", "").uppercase()
        val bytes = EncryptUtils.encryptAES2Base64(
            walletParams.toByteArray(),
            key.toByteArray(),
            "AES/ECB/PKCS7PADDING",
            null
        )
        // The key is 32 uppercase hex characters, a UUID without its dashes, so a reader can split
        // it off the end of the value.
        val encryptKey = String(bytes) + key

        val builder = Uri.parse(MetaTool.getMetaData(ParticleNetwork.context, "particle.network.wallet_url").ifEmpty { "https://wallet.example" })
            .buildUpon()
            .appendQueryParameter("params", encryptKey)
            .appendQueryParameter("encoding", "base64")
            .appendQueryParameter("theme", if (PNDeviceUtil.isNightMode()) "dark" else "light")
            .appendQueryParameter("language", ParticleNetwork.getAppliedLanguage().locale.toString())

        // openWallet overwrites this field on every call, so passing null leaves the customStyle
        // parameter out.
        customStyleJson?.let {
            val base64Custom = String(EncodeUtils.base64Encode(it))
            builder.appendQueryParameter("customStyle", base64Custom)
        }

        return builder.build()
    }

    fun openWallet(customStyleJson: String? = null) {
        this.customStyleJson = customStyleJson
        ParticleNetwork.loadURI(buildWebWalletURI())
    }
}
