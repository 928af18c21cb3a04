/*
 * Whether a swap provider may spend the wallet's token, and if not, the approve transaction.
 */
package com.zendetor.api.infrastructure.net.data.resp

data class ApprovedInfo(
    val approved: Boolean,
    val tx: EvmTx?,
)
