/*
 * The confirm dialog of a send: amount, receiver and network fee; confirm closes it and runs onConfirm.
 */
package com.walletconnect

import com.zendetor.gui.R

class TransConfirmDialog : BaseBindingFragment<PnFragmentTransConfirmBinding>(R.layout.pn_fragment_trans_confirm) {
    var amountText = ""
    var toText = ""
    var feeText = ""
    var onConfirm: () -> Unit = {}

    override fun initView() {
        binding.tvAmount.text = amountText
        binding.tvTo.text = toText
        binding.tvFee.text = feeText
    }

    override fun setListeners() {
        ClickHelper.setOnClick(binding.btConfirm) {
            dismiss()
            onConfirm()
        }
    }
}
