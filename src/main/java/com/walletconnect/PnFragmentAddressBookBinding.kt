// Binding of pn_fragment_address_book, as its callers read it: the empty notice and the address list.
package com.walletconnect

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

abstract class PnFragmentAddressBookBinding(
    component: DataBindingComponent?,
    root: View,
    val tvEmpty: View,
    val rvAddress: RecyclerView
) : LayoutBinding(component, root)

// pn_fragment_address_book's binding: finds those views by id.
class PnFragmentAddressBookBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentAddressBookBinding(
    component,
    root,
    root.bound(R.id.tvEmpty),
    root.bound(R.id.rvAddress)
)
