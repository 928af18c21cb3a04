// Binding of pn_fragment_wallet_receive, as its callers read it: the address, its QR code, the chain tip and the buttons.
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class ReceiveWalletBinding(
    component: DataBindingComponent?,
    root: View,
    val ivClose: View,
    val tvSupportTip: TextView,
    val tvAddress: TextView,
    val ivQrCode: ImageView,
    val btCopy: View
) : LayoutBinding(component, root)

// pn_fragment_wallet_receive's binding: finds those views by id.
class ReceiveWalletBindingImpl(component: DataBindingComponent?, root: View) : ReceiveWalletBinding(
    component,
    root,
    root.bound(R.id.ivClose),
    root.bound(R.id.tvSupportTip),
    root.bound(R.id.tvAddress),
    root.bound(R.id.ivQrCode),
    root.bound(R.id.btCopy)
)
