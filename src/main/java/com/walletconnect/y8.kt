// Binding of pn_fragment_wallet_evm_send, as its callers read it: the address and the amount.
package com.walletconnect

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class y8(
    component: DataBindingComponent?,
    root: View,
    val etAddress: EditText,
    val etSendAmount: EditText
) : LayoutBinding(component, root)

// pn_fragment_wallet_evm_send's binding: finds those views by id.
class z8(component: DataBindingComponent?, root: View) : y8(
    component,
    root,
    root.bound(R.id.etAddress),
    root.bound(R.id.etSendAmount)
)
