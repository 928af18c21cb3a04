// Binding of pn_fragment_aafee_choice, as its callers read it: the fee list, its container and the buttons.
package com.walletconnect

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

abstract class AafeeChoiceBinding(
    component: DataBindingComponent?,
    root: View,
    val recyclerView: RecyclerView,
    val listContainer: View,
    val btSend: View,
    val btSendGasLess: View,
    val close: View
) : LayoutBinding(component, root)

// pn_fragment_aafee_choice's binding: finds those views by id.
class AafeeChoiceBindingImpl(component: DataBindingComponent?, root: View) : AafeeChoiceBinding(
    component,
    root,
    root.bound(R.id.recyclerView),
    root.bound(R.id.listContainer),
    root.bound(R.id.btSend),
    root.bound(R.id.btSendGasLess),
    root.bound(R.id.ivClose)
)
