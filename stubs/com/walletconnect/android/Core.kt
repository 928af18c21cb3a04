/*
 * Stand-in for the wallet-connect SDK's core models (com.walletconnect:android-core, which cannot
 * be resolved here): the metadata a dApp or wallet shows of itself, and a pairing.
 */
package com.walletconnect.android

object Core {
    object Model {
        data class AppMetaData(
            val name: String,
            val description: String,
            val url: String,
            val icons: List<String>,
        )

        /** A pairing topic and the wc: URI that carries it to a wallet (deep link or QR code). */
        data class Pairing(val topic: String, val uri: String)
    }
}
