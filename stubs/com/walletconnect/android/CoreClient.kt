/*
 * Stand-in for the wallet-connect SDK's CoreClient (com.walletconnect:android-core): creates
 * pairings. A pairing's topic and symmetric key are random; its URI is the wc: form
 * "wc:<topic>@2?relay-protocol=irn&symKey=<key>" that a wallet opens to pair.
 */
package com.walletconnect.android

import com.walletconnect.sign.client.SignClient
import java.security.SecureRandom

object CoreClient {

    object Pairing {
        private val random = SecureRandom()

        fun create(): Core.Model.Pairing {
            val topic = randomHex()
            return Core.Model.Pairing(topic, "wc:$topic@2?relay-protocol=irn&symKey=${randomHex()}")
        }

        /** This app opening a dApp's wc: URI as a wallet: it pairs on the URI's topic at the relay. */
        fun pair(uri: String) {
            val topic = uri.removePrefix("wc:").substringBefore("@")
            println("wallet-connect: pairing on topic $topic")
            SignClient.pair(topic)
        }

        private fun randomHex(): String {
            val bytes = ByteArray(32)
            random.nextBytes(bytes)
            return bytes.joinToString("") { "%02x".format(it) }
        }
    }
}
