/*
 * A transaction a swap answer asks the wallet to send: target, call data and value in hex.
 */
package com.zendetor.api.infrastructure.net.data.resp

data class EvmTx(
    val to: String,
    val data: String,
    val value: String,
)
