// Binding of pn_fragment_change_wallet_name, as its callers read it: the wallet row and the buttons.
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class WalletDetailBinding(
    component: DataBindingComponent?,
    root: View,
    val btClose: View,
    val rlWalletInfo: View,
    val ivWalletIcon: ImageView,
    val tvWalletName: TextView,
    val tvWalletAddress: TextView,
    val btExportPrivateKey: View,
    val btLogout: TextView
) : LayoutBinding(component, root)

// pn_fragment_change_wallet_name's binding: finds those views by id.
class WalletDetailBindingImpl(component: DataBindingComponent?, root: View) : WalletDetailBinding(
    component,
    root,
    root.bound(R.id.btClose),
    root.bound(R.id.rlWalletInfo),
    root.bound(R.id.ivWalletIcon),
    root.bound(R.id.tvWalletName),
    root.bound(R.id.tvWalletAddress),
    root.bound(R.id.btExportPrivateKey),
    root.bound(R.id.btLogout)
)
