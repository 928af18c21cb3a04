/*
 * Sheet that asks before an imported wallet is deleted; confirming calls the listener.
 */
package com.walletconnect

import com.zendetor.gui.R

class LogoutConfirmDialog : BaseBindingFragment<PnFragmentDeletePrivateKeyConfirmBinding>(R.layout.pn_fragment_delete_private_key_confirm) {
    private var listener: Listener? = null

    fun interface Listener {
        fun onConfirm()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun setListeners() {
        ClickHelper.setOnClick(binding.tvCancel) { dismiss() }
        ClickHelper.setOnClick(binding.tvConfirm) {
            dismiss()
            listener?.onConfirm()
        }
    }
}
