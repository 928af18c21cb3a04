// Binding of pn_fragment_wallet_connect_tab, as its callers read it: the close button and the pairing URI.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class u8(
    component: DataBindingComponent?,
    root: View,
    val a: View,
    val b: TextView
) : LayoutBinding(component, root)

// pn_fragment_wallet_connect_tab's binding: finds those views by id.
class v8(component: DataBindingComponent?, root: View) : u8(
    component,
    root,
    root.bound(R.id.ivClose),
    root.bound(R.id.tvPairingUri)
)
