/*
 * One fee tier of an EVM chain: fees per gas in gwei (decimal text), the expected wait in
 * milliseconds, the gas limit when known and the base fee in gwei.
 */
package com.zendetor.api.infrastructure.net.data.resp

data class EvmGasInfo(
    val maxFeePerGas: String,
    val maxPriorityFeePerGas: String,
    val minWaitTimeEstimate: Int,
    val maxWaitTimeEstimate: Int,
    val gasLimit: Int?,
    val baseFee: String,
)
