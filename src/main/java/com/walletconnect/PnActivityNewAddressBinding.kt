// Binding of pn_activity_new_address, as its callers read it: the address and name fields, the save and delete buttons and the toolbar.
package com.walletconnect

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class PnActivityNewAddressBinding(
    component: DataBindingComponent?,
    root: View,
    val etAddress: EditText,
    val etName: EditText,
    val btSave: View,
    val btDelete: View,
    val toolbar: Toolbar
) : LayoutBinding(component, root)

// pn_activity_new_address's binding: finds those views by id.
class PnActivityNewAddressBindingImpl(component: DataBindingComponent?, root: View) : PnActivityNewAddressBinding(
    component,
    root,
    root.bound(R.id.etAddress),
    root.bound(R.id.etName),
    root.bound(R.id.btSave),
    root.bound(R.id.btDelete),
    root.bound(R.id.toolbar)
)
