// Binding of pn_activity_experimental, as its callers read it: the smart-account mode switch and the toolbar.
package com.walletconnect

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class PnActivityExperimentalBinding(
    component: DataBindingComponent?,
    root: View,
    val ivSwitch: ImageView,
    val toolbar: Toolbar
) : LayoutBinding(component, root)

// pn_activity_experimental's binding: finds those views by id.
class PnActivityExperimentalBindingImpl(component: DataBindingComponent?, root: View) : PnActivityExperimentalBinding(
    component,
    root,
    root.bound(R.id.ivSwitch),
    root.bound(R.id.toolbar)
)
