// Binding of pn_activity_experimental, as its callers read it: the smart-account mode switch and the toolbar.
package com.walletconnect

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class x4(
    component: DataBindingComponent?,
    root: View,
    val a: ImageView,
    val b: Toolbar
) : LayoutBinding(component, root)

// pn_activity_experimental's binding: finds those views by id.
class y4(component: DataBindingComponent?, root: View) : x4(
    component,
    root,
    root.bound(R.id.ivSwitch),
    root.bound(R.id.toolbar)
)
