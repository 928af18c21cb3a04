/*
 * Sheet that asks to disconnect a connected site: shows the site in d and reports the choice to e.
 */
package com.walletconnect

import com.zendetor.gui.R

class r1 : BaseBindingFragment<j6>(R.layout.pn_dialog_disconnect) {
    var d: String = ""
    var e: a? = null

    interface a {
        fun a()
        fun cancel()
    }

    override fun initView() {
        binding.a.text = d
    }

    override fun setListeners() {
        binding.b.setOnClickListener {
            e?.cancel()
            dismiss()
        }
        binding.c.setOnClickListener {
            e?.a()
            dismiss()
        }
    }
}
