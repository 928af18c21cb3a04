// Binding of pn_fragment_address_wallet, as its callers read it: the list of the user's wallets.
package com.walletconnect

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

abstract class PnFragmentAddressWalletBinding(
    component: DataBindingComponent?,
    root: View,
    val rvWallets: RecyclerView
) : LayoutBinding(component, root)

// pn_fragment_address_wallet's binding: finds the list by id.
class PnFragmentAddressWalletBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentAddressWalletBinding(component, root, root.bound(R.id.rvWallets))
