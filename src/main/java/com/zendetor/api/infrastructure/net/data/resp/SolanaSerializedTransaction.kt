/*
 * A Solana transaction built by the chain RPC, serialized in base58, for the wallet to sign.
 */
package com.zendetor.api.infrastructure.net.data.resp

data class SolanaSerializedTransaction(
    val serialized: String,
)

/** The chain's answer to a transfer to serialize. */
data class SolanaSerializeResult(
    val transaction: SolanaSerializedTransaction,
)
