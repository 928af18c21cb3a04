/*
 * A Solana swap quote: mints, amounts in their smallest units and the route's provider; the swap screen
 * adds the slippage (percent) its transactions allow.
 */
package com.zendetor.api.infrastructure.net.data.resp

data class QuoteInfoSOL(
    val inputMint: String,
    val outputMint: String,
    val inAmount: String,
    val outAmount: String,
    val provider: String,
    val slippage: Float? = null,
)
