/*
 * A Solana transaction built by the chain RPC, serialized in base58, for the wallet to sign.
 */
package com.zendetor.api.infrastructure.net.data.resp

data class SolanaSerializedTransaction(
    val serialized: String,
)
