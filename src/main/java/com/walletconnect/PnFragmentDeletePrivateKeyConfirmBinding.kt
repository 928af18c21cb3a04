// Binding of pn_fragment_delete_private_key_confirm, as its callers read it: the cancel and confirm buttons.
package com.walletconnect

import android.view.View
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class PnFragmentDeletePrivateKeyConfirmBinding(
    component: DataBindingComponent?,
    root: View,
    val tvCancel: View,
    val tvConfirm: View
) : LayoutBinding(component, root)

// pn_fragment_delete_private_key_confirm's binding: finds those views by id.
class PnFragmentDeletePrivateKeyConfirmBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentDeletePrivateKeyConfirmBinding(
    component,
    root,
    root.bound(R.id.tvCancel),
    root.bound(R.id.tvConfirm)
)
