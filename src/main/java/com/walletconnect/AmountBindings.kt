/*
 * Data-binding adapters that turn a token-and-rate record into text on a TextView by passing its
 * values through AmountFormatter. Any exception is caught, so a record that fails to format leaves
 * the view's previous text.
 */
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ParticleNetwork.getCurrency
import java.math.BigInteger

object AmountBindings {

    @BindingAdapter("amount_format", "amount_format_decimals")
    @JvmStatic
    fun bindAmountFormat(textview: TextView, tokenJoin: TokenInfoJoinSplTokenRates, decimals: Int) {
        try {
            textview.text = AmountFormatter.formatAmount(tokenJoin, "", "", decimals)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Prefix and suffix must both be bound with balance_format, because BindingAdapter requires
     * every listed attribute by default.
     */
    @BindingAdapter("balance_format", "balance_prefix", "balance_subfix")
    @JvmStatic
    fun bindBalanceFormat(
        textview: TextView,
        tokenJoin: TokenInfoJoinSplTokenRates,
        prefix: String,
        sufix: String
    ) {
        // Without a rate there is no balance to show, so the view keeps its space but stays hidden
        val rate = tokenJoin.rate
        if (rate == null) {
            textview.visibility = View.INVISIBLE
        } else {
            textview.visibility = View.VISIBLE
        }
        try {
            // The text ends with a space and ParticleNetwork's current currency, not with the
            // bound suffix.
            textview.text = AmountFormatter.formatBalance(
                tokenJoin.rate!!,
                tokenJoin.tokenInfo.amount ?: BigInteger.ZERO,
                tokenJoin.tokenInfo.decimals,
                prefix,
                " ${ParticleNetwork.getCurrency()}"
            )
        } catch (e: Exception) {
        }
    }
}
