// Binding of pn_fragment_export_private_key, as its callers read it: the close button.
package com.walletconnect

import android.view.View
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class v7(
    component: DataBindingComponent?,
    root: View,
    val a: View
) : LayoutBinding(component, root)

// pn_fragment_export_private_key's binding: finds those views by id.
class w7(component: DataBindingComponent?, root: View) : v7(
    component,
    root,
    root.bound(R.id.ivClose)
)
