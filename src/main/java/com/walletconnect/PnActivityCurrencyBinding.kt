// Binding of pn_activity_currency, as its callers read it: the currency list and the toolbar.
package com.walletconnect

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

abstract class r4(
    component: DataBindingComponent?,
    root: View,
    val a: RecyclerView,
    val b: Toolbar
) : LayoutBinding(component, root)

// pn_activity_currency's binding: finds those views by id.
class s4(component: DataBindingComponent?, root: View) : r4(
    component,
    root,
    root.bound(R.id.rvCurrency),
    root.bound(R.id.toolbar)
)
