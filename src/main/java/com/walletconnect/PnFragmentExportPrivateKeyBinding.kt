// Binding of pn_fragment_export_private_key, as its callers read it: the close button.
package com.walletconnect

import android.view.View
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class PnFragmentExportPrivateKeyBinding(
    component: DataBindingComponent?,
    root: View,
    val ivClose: View
) : LayoutBinding(component, root)

// pn_fragment_export_private_key's binding: finds those views by id.
class PnFragmentExportPrivateKeyBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentExportPrivateKeyBinding(
    component,
    root,
    root.bound(R.id.ivClose)
)
