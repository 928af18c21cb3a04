// Binding of pn_activity_manage_wallet, as its callers read it: the add button, the wallet list and the toolbar.
package com.walletconnect

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

abstract class PnActivityManageWalletBinding(
    component: DataBindingComponent?,
    root: View,
    val tvAddWallet: View,
    val rvWallets: RecyclerView,
    val toolbar: Toolbar
) : LayoutBinding(component, root)

// pn_activity_manage_wallet's binding: finds those views by id.
class PnActivityManageWalletBindingImpl(component: DataBindingComponent?, root: View) : PnActivityManageWalletBinding(
    component,
    root,
    root.bound(R.id.tvAddWallet),
    root.bound(R.id.rvWallets),
    root.bound(R.id.toolbar)
)
