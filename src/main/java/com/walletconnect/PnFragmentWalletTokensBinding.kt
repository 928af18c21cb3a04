// Binding of pn_fragment_wallet_tokens, as its callers read it: the token list and its pull-to-refresh.
package com.walletconnect

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendetor.gui.R

abstract class PnFragmentWalletTokensBinding(
    component: DataBindingComponent?,
    root: View,
    val rvTokens: RecyclerView,
    val refreshLayout: SmartRefreshLayout
) : LayoutBinding(component, root)

// pn_fragment_wallet_tokens's binding: finds those views by id.
class PnFragmentWalletTokensBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletTokensBinding(
    component,
    root,
    root.bound(R.id.rvTokens),
    root.bound(R.id.refreshLayout)
)
