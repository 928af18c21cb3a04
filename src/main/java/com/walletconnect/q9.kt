// Binding of pn_fragment_wallet_sol_send, as its callers read it: the address.
package com.walletconnect

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class q9(
    component: DataBindingComponent?,
    root: View,
    val etAddress: EditText
) : LayoutBinding(component, root)

// pn_fragment_wallet_sol_send's binding: finds those views by id.
class r9(component: DataBindingComponent?, root: View) : q9(
    component,
    root,
    root.bound(R.id.etAddress)
)
