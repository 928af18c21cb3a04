// Binding of pn_activity_connected_site, as its callers read it: the empty notice, the site list and the toolbar.
package com.walletconnect

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

abstract class PnActivityConnectedSiteBinding(
    component: DataBindingComponent?,
    root: View,
    val noRecord: PnViewCenterNoRecordBinding,
    val rvSites: RecyclerView,
    val toolbar: Toolbar
) : LayoutBinding(component, root)

// pn_activity_connected_site's binding: finds those views by id.
class PnActivityConnectedSiteBindingImpl(component: DataBindingComponent?, root: View) : PnActivityConnectedSiteBinding(
    component,
    root,
    DataBindingUtil.bind(root.bound(R.id.noRecord))!!,
    root.bound(R.id.rvSites),
    root.bound(R.id.toolbar)
)
