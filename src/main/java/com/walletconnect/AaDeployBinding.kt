// Binding of pn_fragment_aadeploy, as its callers read it: the deploy, cancel and close buttons.
package com.walletconnect

import android.view.View
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class AaDeployBinding(
    component: DataBindingComponent?,
    root: View,
    val close: View,
    val btDeploy: View,
    val btCancel: View
) : LayoutBinding(component, root)

// pn_fragment_aadeploy's binding: finds those views by id.
class AaDeployBindingImpl(component: DataBindingComponent?, root: View) : AaDeployBinding(
    component,
    root,
    root.bound(R.id.ivClose),
    root.bound(R.id.btDeploy),
    root.bound(R.id.btCancel)
)
