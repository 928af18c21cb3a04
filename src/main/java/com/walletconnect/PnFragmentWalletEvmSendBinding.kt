// Binding of pn_fragment_wallet_evm_send, as its callers read it: the token, address, amount, gas and send views.
package com.walletconnect

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class PnFragmentWalletEvmSendBinding(
    component: DataBindingComponent?,
    root: View,
    val etAddress: EditText,
    val etSendAmount: EditText,
    val llToken: View,
    val tvTokenSymbol: TextView,
    val tvBalance: TextView,
    val llGas: View,
    val tvGasFee: TextView,
    val btSend: View
) : LayoutBinding(component, root)

// pn_fragment_wallet_evm_send's binding: finds those views by id.
class PnFragmentWalletEvmSendBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletEvmSendBinding(
    component,
    root,
    root.bound(R.id.etAddress),
    root.bound(R.id.etSendAmount),
    root.bound(R.id.llToken),
    root.bound(R.id.tvTokenSymbol),
    root.bound(R.id.tvBalance),
    root.bound(R.id.llGas),
    root.bound(R.id.tvGasFee),
    root.bound(R.id.btSend)
)
