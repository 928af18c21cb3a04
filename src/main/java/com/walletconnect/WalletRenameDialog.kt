/*
 * Sheet that renames the wallet shown in the detail sheet; the manage-wallet screen saves the
 * renamed wallet and reloads.
 */
package com.walletconnect

import androidx.fragment.app.activityViewModels
import com.zendetor.gui.R

class WalletRenameDialog : BaseBindingFragment<PnFragmentChangeWalletNameEditBinding>(R.layout.pn_fragment_change_wallet_name_edit) {
    private val viewModel by activityViewModels<SwapViewModel>()

    override fun initView() {
        binding.etWalletName.setText(viewModel.walletData.value!!.name)
    }

    override fun setListeners() {
        ClickHelper.setOnClick(binding.ivClose) { dismiss() }
        ClickHelper.setOnClick(binding.btSave) {
            val name = binding.etWalletName.text.toString().trim()
            if (name.isNotEmpty()) {
                val wallet = viewModel.walletData.value!!.copy(name = name)
                viewModel.walletData.value = wallet
                viewModel.selectedWallet.value = wallet
                dismiss()
            }
        }
    }
}
