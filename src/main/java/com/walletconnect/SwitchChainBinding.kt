// Binding of pn_fragment_connect_switch_chain, as its callers read it: the site, both chains and the buttons.
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class SwitchChainBinding(
    component: DataBindingComponent?,
    root: View,
    val ivClose: View,
    val icon: ImageView,
    val tvHost: TextView,
    val ivFromChain: ImageView,
    val tvFromChain: TextView,
    val ivToChain: ImageView,
    val tvToChain: TextView,
    val btConnect: View,
    val btCancel: View
) : LayoutBinding(component, root)

// pn_fragment_connect_switch_chain's binding: finds those views by id.
class SwitchChainBindingImpl(component: DataBindingComponent?, root: View) : SwitchChainBinding(
    component,
    root,
    root.bound(R.id.ivClose),
    root.bound(R.id.icon),
    root.bound(R.id.tvHost),
    root.bound(R.id.ivFromChain),
    root.bound(R.id.tvFromChain),
    root.bound(R.id.ivToChain),
    root.bound(R.id.tvToChain),
    root.bound(R.id.btConnect),
    root.bound(R.id.btCancel)
)
