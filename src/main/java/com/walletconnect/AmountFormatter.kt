/*
 * Text of token amounts and their fiat values: amounts are in the token's smallest unit and are
 * shown with at most maxDecimals decimals, rounded down, without trailing zeros.
 */
package com.walletconnect

import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

object AmountFormatter {
    fun format(amount: BigInteger?, decimals: Int, prefix: String, unit: String, maxDecimals: Int): String =
        prefix + plain(BigDecimal(amount ?: BigInteger.ZERO).movePointLeft(decimals), maxDecimals) + unit

    fun formatAmount(tokenJoin: TokenInfoJoinSplTokenRates, prefix: String, unit: String, maxDecimals: Int): String =
        format(tokenJoin.tokenInfo.amount, tokenJoin.tokenInfo.decimals, prefix, unit, maxDecimals)

    /** The value of amount at rate (price of one whole token). */
    fun formatBalance(rate: Double, amount: BigInteger, decimals: Int, prefix: String, suffix: String, maxDecimals: Int = 2): String =
        prefix + plain(BigDecimal(amount).movePointLeft(decimals) * BigDecimal.valueOf(rate), maxDecimals) + suffix

    private fun plain(value: BigDecimal, maxDecimals: Int): String {
        val rounded = value.setScale(maxDecimals, RoundingMode.DOWN)
        return if (rounded.signum() == 0) "0" else rounded.stripTrailingZeros().toPlainString()
    }
}
