/*
 * A wallet's token row joined with the token's metadata (name, logo) and its price in the user's
 * currency (rate, null when unknown), as the token lists and the total value read it.
 */
package com.zendetor.api.infrastructure.db.result

import androidx.room.Embedded
import com.zendetor.api.infrastructure.db.table.TokenInfo

data class TokenInfoJoinSplTokenRates(
    @Embedded val tokenInfo: TokenInfo,
    val name: String?,
    val logoURI: String?,
    val rate: Double?,
) {
    val symbol: String
        get() = tokenInfo.symbol
}
