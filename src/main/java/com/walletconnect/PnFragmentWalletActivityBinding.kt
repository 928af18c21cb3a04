// Binding of pn_fragment_wallet_activity, as its callers read it: the empty notice, the activity list and its pull-to-refresh.
package com.walletconnect

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendetor.gui.R

abstract class o8(
    component: DataBindingComponent?,
    root: View,
    val a: ec,
    val b: RecyclerView,
    val c: SmartRefreshLayout
) : LayoutBinding(component, root)

// pn_fragment_wallet_activity's binding: finds those views by id.
class p8(component: DataBindingComponent?, root: View) : o8(
    component,
    root,
    DataBindingUtil.bind(root.bound(R.id.noRecord))!!,
    root.bound(R.id.rvActivities),
    root.bound(R.id.activityRefreshLayout)
)
