/*
 * The send form on EVM chains, put into WalletSendActivity's container; the receiving address comes
 * filled in when the send params carry one (a scanned address).
 */
package com.zendetor.gui.ui.send.fragment

import androidx.fragment.app.activityViewModels
import com.zendetor.gui.R
import com.walletconnect.y8
import com.walletconnect.yg
import com.walletconnect.z

class WalletEvmSendFragment : z<y8>(R.layout.pn_fragment_wallet_evm_send) {
    private val sendViewModel: yg by activityViewModels()

    override fun initView() {
        binding.etAddress.setText(sendViewModel.c?.to)
    }
}
