// Binding of pn_fragment_wallet_connect_tab, as its callers read it: the close button and the pairing URI.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class PnFragmentWalletConnectTabBinding(
    component: DataBindingComponent?,
    root: View,
    val ivClose: View,
    val tvPairingUri: TextView
) : LayoutBinding(component, root)

// pn_fragment_wallet_connect_tab's binding: finds those views by id.
class PnFragmentWalletConnectTabBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletConnectTabBinding(
    component,
    root,
    root.bound(R.id.ivClose),
    root.bound(R.id.tvPairingUri)
)
