// Binding of pn_fragment_change_wallet_name_edit, as its callers read it: the name field and the save and close buttons.
package com.walletconnect

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class PnFragmentChangeWalletNameEditBinding(
    component: DataBindingComponent?,
    root: View,
    val etWalletName: EditText,
    val btSave: View,
    val ivClose: View
) : LayoutBinding(component, root)

// pn_fragment_change_wallet_name_edit's binding: finds those views by id.
class PnFragmentChangeWalletNameEditBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentChangeWalletNameEditBinding(
    component,
    root,
    root.bound(R.id.etWalletName),
    root.bound(R.id.btSave),
    root.bound(R.id.ivClose)
)
