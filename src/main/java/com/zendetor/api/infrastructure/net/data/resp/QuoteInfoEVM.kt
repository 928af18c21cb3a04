/*
 * An EVM swap quote: the provider, the amounts in the tokens' smallest units and the gas (hex).
 */
package com.zendetor.api.infrastructure.net.data.resp

data class QuoteInfoEVM(
    val provider: String,
    val fromTokenAmount: String,
    val toTokenAmount: String,
    val estimatedGas: String,
)
