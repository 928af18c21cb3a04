// Binding of pn_dialog_new_address, as its callers read it: the question and the cancel and confirm buttons.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class n6(
    component: DataBindingComponent?,
    root: View,
    val a: TextView,
    val b: View,
    val c: View
) : LayoutBinding(component, root)

// pn_dialog_new_address's binding: finds those views by id.
class o6(component: DataBindingComponent?, root: View) : n6(
    component,
    root,
    root.bound(R.id.tvTitle),
    root.bound(R.id.tvCancel),
    root.bound(R.id.tvConfirm)
)
