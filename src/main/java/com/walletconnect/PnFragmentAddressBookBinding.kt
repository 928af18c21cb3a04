// Binding of pn_fragment_address_book, as its callers read it: the empty notice and the address list.
package com.walletconnect

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

abstract class z6(
    component: DataBindingComponent?,
    root: View,
    val a: View,
    val b: RecyclerView
) : LayoutBinding(component, root)

// pn_fragment_address_book's binding: finds those views by id.
class a7(component: DataBindingComponent?, root: View) : z6(
    component,
    root,
    root.bound(R.id.tvEmpty),
    root.bound(R.id.rvAddress)
)
