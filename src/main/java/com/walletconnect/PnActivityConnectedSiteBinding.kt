// Binding of pn_activity_connected_site, as its callers read it: the empty notice, the site list and the toolbar.
package com.walletconnect

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

abstract class p4(
    component: DataBindingComponent?,
    root: View,
    val a: cc,
    val b: RecyclerView,
    val c: Toolbar
) : LayoutBinding(component, root)

// pn_activity_connected_site's binding: finds those views by id.
class q4(component: DataBindingComponent?, root: View) : p4(
    component,
    root,
    DataBindingUtil.bind(root.bound(R.id.noRecord))!!,
    root.bound(R.id.rvSites),
    root.bound(R.id.toolbar)
)
