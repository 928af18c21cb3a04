// Binding of pn_activity_wallet_token_detail, as its screen reads it: the token's symbol, balance and
// value, and the list of its transfers.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates
import com.zendetor.gui.R

abstract class d6(
    component: DataBindingComponent?,
    root: View,
    val a: TextView,
    val b: TextView,
    val c: TextView,
    val d: RecyclerView
) : LayoutBinding(component, root) {
    var token: TokenInfoJoinSplTokenRates? = null
        set(value) {
            field = value
            rebind()
        }

    override fun bind() {
        val token = token ?: return
        a.text = token.symbol
        AmountBindings.bindAmountFormat(b, token, 6)
        AmountBindings.bindBalanceFormat(c, token, "", "")
    }
}

// pn_activity_wallet_token_detail's binding: finds those views by id.
class e6(component: DataBindingComponent?, root: View) : d6(
    component,
    root,
    root.bound(R.id.tvTokenName),
    root.bound(R.id.tvTokenAmount),
    root.bound(R.id.tvTokenValue),
    root.bound(R.id.rvTransactions)
)
