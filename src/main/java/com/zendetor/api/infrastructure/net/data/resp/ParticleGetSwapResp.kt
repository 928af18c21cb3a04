/*
 * An EVM swap ready to send: the transaction and the amount the wallet receives.
 */
package com.zendetor.api.infrastructure.net.data.resp

data class ParticleGetSwapResp(
    val tx: EvmTx,
    val toTokenAmount: String,
)
