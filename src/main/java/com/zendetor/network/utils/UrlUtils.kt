/*
 * Builds the URL of the buy page (fiat to crypto). Its base URL is the manifest meta-data
 * particle.network.buy_url, or the default below.
 */
package com.zendetor.network.utils

import android.net.Uri
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.utils.MetaTool

/**
 * Builds the buy page URI by adding query parameters to a configured base. The fixed parameters
 * are always appended; wallet address, fiat amount and chain name are added only when non-null.
 */
object UrlUtils {

    private const val BUY_URL = "https://buy.sdk-vendor.example"

    fun getBuyUrl(
        walletAddress: String?,
        fiatCoin: String,
        cryptoCoin: String,
        amount: Int?,
        fixFiatCoin: Boolean,
        fixFiatAmt: Boolean,
        fixCryptoCoin: Boolean,
        theme: String,
        language: String,
        chainName: String?
    ): Uri {
        // An empty meta-data value falls back to the default base, and buildUpon keeps any query
        // the configured base already has.
        val builder = Uri.parse(
            MetaTool.getMetaData(ParticleNetwork.context, "particle.network.buy_url").ifEmpty { BUY_URL }
        ).buildUpon()
        walletAddress?.let { builder.appendQueryParameter("wallet_address", it) }
        builder.appendQueryParameter("fiat_coin", fiatCoin)
            .appendQueryParameter("crypto_coin", cryptoCoin)
        // For example, amount 100 adds fiat_amt=100, while null leaves the parameter out entirely.
        amount?.let { builder.appendQueryParameter("fiat_amt", it.toString()) }
        // The flags are written as true or false, e.g. fix_fiat_coin=true.
        builder.appendQueryParameter("fix_fiat_coin", fixFiatCoin.toString())
            .appendQueryParameter("fix_fiat_amt", fixFiatAmt.toString())
            .appendQueryParameter("fix_crypto_coin", fixCryptoCoin.toString())
            .appendQueryParameter("theme", theme)
            .appendQueryParameter("language", language)
        chainName?.let { builder.appendQueryParameter("chain_name", it) }
        return builder.build()
    }
}
