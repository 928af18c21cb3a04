// Binding of pn_activity_currency, as its callers read it: the currency list and the toolbar.
package com.walletconnect

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

abstract class PnActivityCurrencyBinding(
    component: DataBindingComponent?,
    root: View,
    val rvCurrency: RecyclerView,
    val toolbar: Toolbar
) : LayoutBinding(component, root)

// pn_activity_currency's binding: finds those views by id.
class PnActivityCurrencyBindingImpl(component: DataBindingComponent?, root: View) : PnActivityCurrencyBinding(
    component,
    root,
    root.bound(R.id.rvCurrency),
    root.bound(R.id.toolbar)
)
