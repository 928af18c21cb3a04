/*
 * Stand-in for the wallet-connect SDK's CoreClient (com.walletconnect:android-core): creates
 * pairings. A pairing's topic and symmetric key are random; its URI is the wc: form
 * "wc:<topic>@2?relay-protocol=irn&symKey=<key>" that a wallet opens to pair.
 */
package com.walletconnect.android

import java.security.SecureRandom

object CoreClient {

    object Pairing {
        private val random = SecureRandom()

        fun create(): Core.Model.Pairing {
            val topic = randomHex()
            return Core.Model.Pairing(topic, "wc:$topic@2?relay-protocol=irn&symKey=${randomHex()}")
        }

        /**
         * This app opening a dApp's wc: URI as a wallet. The relay stand-in carries no dApp peer
         * for this app as a wallet, so no proposal follows; it says that the pairing started.
         */
        fun pair(uri: String) = println("wallet-connect: pairing on topic ${uri.removePrefix("wc:").substringBefore("@")}")

        private fun randomHex(): String {
            val bytes = ByteArray(32)
            random.nextBytes(bytes)
            return bytes.joinToString("") { "%02x".format(it) }
        }
    }
}
