/*
 * Sheet that asks before an imported wallet is deleted; confirming calls the listener.
 */
package com.walletconnect

import com.zendetor.gui.R

class LogoutConfirmDialog : BaseBindingFragment<t7>(R.layout.pn_fragment_delete_private_key_confirm) {
    private var listener: Listener? = null

    fun interface Listener {
        fun onConfirm()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun setListeners() {
        ff.a(binding.a) { dismiss() }
        ff.a(binding.b) {
            dismiss()
            listener?.onConfirm()
        }
    }
}
