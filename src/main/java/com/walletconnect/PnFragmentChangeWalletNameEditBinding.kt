// Binding of pn_fragment_change_wallet_name_edit, as its callers read it: the name field and the save and close buttons.
package com.walletconnect

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class h7(
    component: DataBindingComponent?,
    root: View,
    val a: EditText,
    val b: View,
    val c: View
) : LayoutBinding(component, root)

// pn_fragment_change_wallet_name_edit's binding: finds those views by id.
class i7(component: DataBindingComponent?, root: View) : h7(
    component,
    root,
    root.bound(R.id.etWalletName),
    root.bound(R.id.btSave),
    root.bound(R.id.ivClose)
)
