// Binding of pn_activity_appearence, as its callers read it: the appearance list and the toolbar.
package com.walletconnect

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

abstract class PnActivityAppearenceBinding(
    component: DataBindingComponent?,
    root: View,
    val rvAppearance: RecyclerView,
    val toolbar: Toolbar
) : LayoutBinding(component, root)

// pn_activity_appearence's binding: finds those views by id.
class PnActivityAppearenceBindingImpl(component: DataBindingComponent?, root: View) : PnActivityAppearenceBinding(
    component,
    root,
    root.bound(R.id.rvAppearance),
    root.bound(R.id.toolbar)
)
