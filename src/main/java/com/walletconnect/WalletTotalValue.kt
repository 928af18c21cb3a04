/*
 * The wallet's total value: the sum of balance x price over its tokens, in the chosen currency
 * ("$12.50"; "$0" when there is nothing of value).
 */
package com.walletconnect

import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ParticleNetwork.getCurrency
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object WalletTotalValue {
    fun format(list: List<TokenInfoJoinSplTokenRates>): String {
        val total = list.fold(BigDecimal.ZERO) { sum, token ->
            val amount = token.tokenInfo.amount ?: return@fold sum
            val rate = token.rate ?: return@fold sum
            sum + BigDecimal(amount).movePointLeft(token.tokenInfo.decimals) * BigDecimal.valueOf(rate)
        }
        val symbol = ParticleNetwork.getCurrency().symbol
        if (total.signum() == 0) return symbol + "0"
        return symbol + DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(total)
    }
}
