// Binding of pn_fragment_connect_approve, as its callers read it: the site, the wallet and the buttons.
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class ConnectApproveBinding(
    component: DataBindingComponent?,
    root: View,
    val btClose: View,
    val icon: ImageView,
    val title: TextView,
    val walletName: TextView,
    val address: TextView,
    val balance: TextView,
    val btConnect: View,
    val btCancel: View
) : LayoutBinding(component, root)

// pn_fragment_connect_approve's binding: finds those views by id.
class ConnectApproveBindingImpl(component: DataBindingComponent?, root: View) : ConnectApproveBinding(
    component,
    root,
    root.bound(R.id.btClose),
    root.bound(R.id.icon),
    root.bound(R.id.title),
    root.bound(R.id.walletName),
    root.bound(R.id.address),
    root.bound(R.id.balance),
    root.bound(R.id.btConnect),
    root.bound(R.id.btCancel)
)
