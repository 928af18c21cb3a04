// Binding of pn_activity_wallet_token_detail, as its screen reads it: the token's symbol, balance and
// value, and the list of its transfers.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates
import com.zendetor.gui.R

abstract class PnActivityWalletTokenDetailBinding(
    component: DataBindingComponent?,
    root: View,
    val tvTokenName: TextView,
    val tvTokenAmount: TextView,
    val tvTokenValue: TextView,
    val rvTransactions: RecyclerView
) : LayoutBinding(component, root) {
    var token: TokenInfoJoinSplTokenRates? = null
        set(value) {
            field = value
            rebind()
        }

    override fun bind() {
        val token = token ?: return
        tvTokenName.text = token.symbol
        AmountBindings.bindAmountFormat(tvTokenAmount, token, 6)
        AmountBindings.bindBalanceFormat(tvTokenValue, token, "", "")
    }
}

// pn_activity_wallet_token_detail's binding: finds those views by id.
class PnActivityWalletTokenDetailBindingImpl(component: DataBindingComponent?, root: View) : PnActivityWalletTokenDetailBinding(
    component,
    root,
    root.bound(R.id.tvTokenName),
    root.bound(R.id.tvTokenAmount),
    root.bound(R.id.tvTokenValue),
    root.bound(R.id.rvTransactions)
)
