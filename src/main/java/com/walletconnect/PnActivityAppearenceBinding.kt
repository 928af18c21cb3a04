// Binding of pn_activity_appearence, as its callers read it: the appearance list and the toolbar.
package com.walletconnect

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

abstract class l4(
    component: DataBindingComponent?,
    root: View,
    val a: RecyclerView,
    val b: Toolbar
) : LayoutBinding(component, root)

// pn_activity_appearence's binding: finds those views by id.
class m4(component: DataBindingComponent?, root: View) : l4(
    component,
    root,
    root.bound(R.id.rvAppearance),
    root.bound(R.id.toolbar)
)
