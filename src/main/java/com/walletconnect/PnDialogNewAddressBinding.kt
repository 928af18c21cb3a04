// Binding of pn_dialog_new_address, as its callers read it: the question and the cancel and confirm buttons.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class PnDialogNewAddressBinding(
    component: DataBindingComponent?,
    root: View,
    val tvTitle: TextView,
    val tvCancel: View,
    val tvConfirm: View
) : LayoutBinding(component, root)

// pn_dialog_new_address's binding: finds those views by id.
class PnDialogNewAddressBindingImpl(component: DataBindingComponent?, root: View) : PnDialogNewAddressBinding(
    component,
    root,
    root.bound(R.id.tvTitle),
    root.bound(R.id.tvCancel),
    root.bound(R.id.tvConfirm)
)
