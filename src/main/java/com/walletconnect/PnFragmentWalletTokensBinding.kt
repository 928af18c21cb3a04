// Binding of pn_fragment_wallet_tokens, as its callers read it: the token list and its pull-to-refresh.
package com.walletconnect

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendetor.gui.R

abstract class y9(
    component: DataBindingComponent?,
    root: View,
    val a: RecyclerView,
    val b: SmartRefreshLayout
) : LayoutBinding(component, root)

// pn_fragment_wallet_tokens's binding: finds those views by id.
class z9(component: DataBindingComponent?, root: View) : y9(
    component,
    root,
    root.bound(R.id.rvTokens),
    root.bound(R.id.refreshLayout)
)
