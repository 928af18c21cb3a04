// Binding of pn_dialog_disconnect, as its callers read it: the title and the cancel and confirm buttons.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class PnDialogDisconnectBinding(
    component: DataBindingComponent?,
    root: View,
    val tvTitle: TextView,
    val tvCancel: View,
    val tvConfirm: View
) : LayoutBinding(component, root)

// pn_dialog_disconnect's binding: finds those views by id.
class PnDialogDisconnectBindingImpl(component: DataBindingComponent?, root: View) : PnDialogDisconnectBinding(
    component,
    root,
    root.bound(R.id.tvTitle),
    root.bound(R.id.tvCancel),
    root.bound(R.id.tvConfirm)
)
