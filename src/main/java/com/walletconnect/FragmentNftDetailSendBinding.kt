// Binding of pn_fragment_wallet_nft_detail_send_evm, as its callers read it: the address, the recent address and the amount.
package com.walletconnect

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class FragmentNftDetailSendBinding(
    component: DataBindingComponent?,
    root: View,
    val etAddress: EditText,
    val tvRecentAddress: TextView,
    val etAmount: EditText
) : LayoutBinding(component, root)

// pn_fragment_wallet_nft_detail_send_evm's binding: finds those views by id.
class h9(component: DataBindingComponent?, root: View) : FragmentNftDetailSendBinding(
    component,
    root,
    root.bound(R.id.etAddress),
    root.bound(R.id.tvRecentAddress),
    root.bound(R.id.etAmount)
)
