// Binding of pn_fragment_wallet_activity, as its callers read it: the empty notice, the activity list and its pull-to-refresh.
package com.walletconnect

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendetor.gui.R

abstract class PnFragmentWalletActivityBinding(
    component: DataBindingComponent?,
    root: View,
    val noRecord: PnViewNoRecordBinding,
    val rvActivities: RecyclerView,
    val activityRefreshLayout: SmartRefreshLayout
) : LayoutBinding(component, root)

// pn_fragment_wallet_activity's binding: finds those views by id.
class PnFragmentWalletActivityBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletActivityBinding(
    component,
    root,
    DataBindingUtil.bind(root.bound(R.id.noRecord))!!,
    root.bound(R.id.rvActivities),
    root.bound(R.id.activityRefreshLayout)
)
