// Binding of pn_fragment_add_wallet_choose, as its callers read it: the wallet rows and the close button.
package com.walletconnect

import android.view.View
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class AddWalletChooseBinding(
    component: DataBindingComponent?,
    root: View,
    val close: View,
    val evmWalletGroup: View,
    val rlMetaMask: View,
    val rlRainbow: View,
    val rlTrust: View,
    val rlImToken: View,
    val rlBitKeep: View,
    val rlWalletConnect: View,
    val rlPhantom: View
) : LayoutBinding(component, root)

// pn_fragment_add_wallet_choose's binding: finds those views by id.
class AddWalletChooseBindingImpl(component: DataBindingComponent?, root: View) : AddWalletChooseBinding(
    component,
    root,
    root.bound(R.id.ivClose),
    root.bound(R.id.evmWalletGroup),
    root.bound(R.id.rlMetaMask),
    root.bound(R.id.rlRainbow),
    root.bound(R.id.rlTrust),
    root.bound(R.id.rlImToken),
    root.bound(R.id.rlBitKeep),
    root.bound(R.id.rlWalletConnect),
    root.bound(R.id.rlPhantom)
)
