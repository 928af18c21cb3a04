/*
 * The suggested fee tiers of an EVM chain.
 */
package com.zendetor.api.infrastructure.net.data.resp

data class EvmGasResult(
    val low: EvmGasInfo,
    val medium: EvmGasInfo,
    val high: EvmGasInfo,
)
