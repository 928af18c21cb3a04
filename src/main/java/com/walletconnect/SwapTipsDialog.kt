/*
 * The swap screen's tips sheet: what the network fee and the slippage mean; close dismisses it.
 */
package com.walletconnect

import com.zendetor.gui.R

class SwapTipsDialog : BaseBindingFragment<PnFragmentSwapTipsDialogBinding>(R.layout.pn_fragment_swap_tips_dialog) {
    override fun setListeners() {
        binding.close.setOnClickListener { dismissAllowingStateLoss() }
    }
}
