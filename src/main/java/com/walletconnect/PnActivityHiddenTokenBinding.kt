// Binding of pn_activity_hidden_token, as its callers read it: the empty notice, the hidden-token list and the toolbar.
package com.walletconnect

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

abstract class PnActivityHiddenTokenBinding(
    component: DataBindingComponent?,
    root: View,
    val noRecord: PnViewNoRecordBinding,
    val rvTokens: RecyclerView,
    val toolbar: Toolbar
) : LayoutBinding(component, root)

// pn_activity_hidden_token's binding: finds those views by id.
class PnActivityHiddenTokenBindingImpl(component: DataBindingComponent?, root: View) : PnActivityHiddenTokenBinding(
    component,
    root,
    DataBindingUtil.bind(root.bound(R.id.noRecord))!!,
    root.bound(R.id.rvTokens),
    root.bound(R.id.toolbar)
)
