/*
 * Sheet that renames the wallet shown in the detail sheet; the manage-wallet screen saves the
 * renamed wallet and reloads.
 */
package com.walletconnect

import androidx.fragment.app.activityViewModels
import com.zendetor.gui.R

class WalletRenameDialog : BaseBindingFragment<h7>(R.layout.pn_fragment_change_wallet_name_edit) {
    private val viewModel by activityViewModels<SwapViewModel>()

    override fun initView() {
        binding.a.setText(viewModel.walletData.value!!.name)
    }

    override fun setListeners() {
        ff.a(binding.c) { dismiss() }
        ff.a(binding.b) {
            val name = binding.a.text.toString().trim()
            if (name.isNotEmpty()) {
                val wallet = viewModel.walletData.value!!.copy(name = name)
                viewModel.walletData.value = wallet
                viewModel.selectedWallet.value = wallet
                dismiss()
            }
        }
    }
}
