// Binding of pn_item_wallet, as its callers read it: the wallet's icon, name and address, the selected mark and the more button.
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class RowWalletBinding(
    component: DataBindingComponent?,
    root: View,
    val ivWalletIcon: ImageView,
    val tvWalletName: TextView,
    val tvWalletAddress: TextView,
    val ivSelected: View,
    val ivMore: View
) : LayoutBinding(component, root)

// pn_item_wallet's binding: finds those views by id.
class RowWalletBindingImpl(component: DataBindingComponent?, root: View) : RowWalletBinding(
    component,
    root,
    root.bound(R.id.ivWalletIcon),
    root.bound(R.id.tvWalletName),
    root.bound(R.id.tvWalletAddress),
    root.bound(R.id.ivSelected),
    root.bound(R.id.ivMore)
)
