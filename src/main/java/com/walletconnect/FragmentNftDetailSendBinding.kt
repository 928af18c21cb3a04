// Bindings of the NFT send screens, as their callers read them: on EVM (pn_fragment_wallet_nft_detail_send_evm) the address,
// the recent address, the amount and send; on Solana (pn_fragment_wallet_nft_detail_send_sol) the address and send.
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
    val etAmount: EditText,
    val btSend: View
) : LayoutBinding(component, root)

// pn_fragment_wallet_nft_detail_send_evm's binding: finds those views by id.
class FragmentNftDetailSendBindingImpl(component: DataBindingComponent?, root: View) : FragmentNftDetailSendBinding(
    component,
    root,
    root.bound(R.id.etAddress),
    root.bound(R.id.tvRecentAddress),
    root.bound(R.id.etAmount),
    root.bound(R.id.btSend)
)

abstract class PnFragmentWalletNftDetailSendSolBinding(component: DataBindingComponent?, root: View, val etAddress: EditText, val btSend: View) : LayoutBinding(component, root)

class PnFragmentWalletNftDetailSendSolBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletNftDetailSendSolBinding(component, root, root.bound(R.id.etAddress), root.bound(R.id.btSend))
