// Binding of pn_activity_wallet_search_tokens: back, the search field, the token list, the notice
// when nothing is found, and the links to hidden tokens and to a custom token.
package com.walletconnect

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

abstract class PnActivityWalletSearchTokensBinding(
    component: DataBindingComponent?,
    root: View,
    val ivBack: View,
    val etSearch: EditText,
    val rvTokens: RecyclerView,
    val tvEmpty: TextView,
    val tvHiddenTokens: View,
    val tvAddCustomToken: View
) : LayoutBinding(component, root)

// pn_activity_wallet_search_tokens's binding: finds those views by id.
class PnActivityWalletSearchTokensBindingImpl(component: DataBindingComponent?, root: View) : PnActivityWalletSearchTokensBinding(
    component,
    root,
    root.bound(R.id.ivBack),
    root.bound(R.id.etSearch),
    root.bound(R.id.rvTokens),
    root.bound(R.id.tvEmpty),
    root.bound(R.id.tvHiddenTokens),
    root.bound(R.id.tvAddCustomToken)
)
