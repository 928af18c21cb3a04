/*
 * Shown when a send is submitted: its hash; closing it closes the send screen.
 */
package com.walletconnect

import android.content.DialogInterface
import com.zendetor.gui.R

class TransSubmittedDialog : BaseBindingFragment<PnFragmentTransactionSubmittedDialogBinding>(R.layout.pn_fragment_transaction_submitted_dialog) {
    var hash = ""

    override fun initView() {
        binding.tvHash.text = hash
    }

    override fun setListeners() {
        ClickHelper.setOnClick(binding.btDone) { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.finish()
    }
}
