/*
 * Sheet that asks to disconnect a connected site: shows the site in siteName and reports the choice
 * to listener.
 */
package com.walletconnect

import com.zendetor.gui.R

class DisconnectDialog : BaseBindingFragment<PnDialogDisconnectBinding>(R.layout.pn_dialog_disconnect) {
    var siteName: String = ""
    var listener: Listener? = null

    interface Listener {
        fun disconnect()
        fun cancel()
    }

    override fun initView() {
        binding.tvTitle.text = siteName
    }

    override fun setListeners() {
        binding.tvCancel.setOnClickListener {
            listener?.cancel()
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            listener?.disconnect()
            dismiss()
        }
    }
}
