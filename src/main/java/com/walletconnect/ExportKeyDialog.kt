/*
 * Sheet of the export-key row for imported wallets: the wallets keep no key in this SDK, so it
 * shows its notice and closes.
 */
package com.walletconnect

import com.zendetor.gui.R

class ExportKeyDialog : BaseBindingFragment<PnFragmentExportPrivateKeyBinding>(R.layout.pn_fragment_export_private_key) {
    override fun setListeners() {
        ClickHelper.setOnClick(binding.ivClose) { dismiss() }
    }
}
