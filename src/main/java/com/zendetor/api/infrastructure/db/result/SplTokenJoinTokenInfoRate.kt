/*
 * A token of the swap lists: its metadata, the wallet's balance of it in the smallest unit (0 when
 * not held) and its price in the user's currency (null when unknown).
 */
package com.zendetor.api.infrastructure.db.result

data class SplTokenJoinTokenInfoRate(
    val address: String,
    val name: String,
    val symbol: String,
    val decimals: Int,
    val logoURI: String?,
    val amount: Double,
    val rate: Double?,
)
