/*
 * Sheet that connects a wallet over wallet-connect: it starts the WalletConnect adapter's pairing,
 * shows the pairing URI (the wallet app opens it), and reports the result to the callback.
 */
package com.zendetor.gui.ui.setting.manage_wallet.dialog

import com.alvalix.common.ConnectCallback
import com.alvalix.common.model.Account
import com.alvalix.common.model.ChainType
import com.alvalix.common.model.ConnectError
import com.wallet.connect.adapter.WalletConnectAdapter
import com.walletconnect.BaseBindingFragment
import com.walletconnect.ClickHelper
import com.walletconnect.PnFragmentWalletConnectTabBinding
import com.zendetor.api.infrastructure.db.table.WalletType
import com.zendetor.connect.ParticleConnect
import com.zendetor.gui.R

/**
 * The sheet is closed only by its close icon, and it reports the connect outcome to whichever
 * callback was set; it does not dismiss itself on success or error.
 */
class WalletConnectTabFragment : BaseBindingFragment<PnFragmentWalletConnectTabBinding>(R.layout.pn_fragment_wallet_connect_tab) {
    /**
     * Null until setConnectCallback is called; while null, a connect result or error is dropped
     * without notice, so the callback should be set before the view is created.
     */
    private var callback: WalletConnectTabCallback? = null

    fun setConnectCallback(callback: WalletConnectTabCallback) {
        this.callback = callback
    }

    override fun initView() {
        // Takes the first EVM adapter that is a WalletConnectAdapter; first throws
        // NoSuchElementException if ParticleConnect registers none, so the sheet cannot open
        // without one.
        val adapter = ParticleConnect.getAdapters(ChainType.EVM).first { it is WalletConnectAdapter } as WalletConnectAdapter
        adapter.connect(null, object : ConnectCallback {
            override fun onConnected(account: Account) {
                // Every account connected here is tagged WalletType.CONNET_WALLET, whichever
                // wallet app answered the pairing.
                callback?.onConnect(account, WalletType.CONNET_WALLET)
            }

            override fun onError(error: ConnectError) {
                callback?.onConnectError(error)
            }
        })
        // Read after connect has been called, because the pairing the URI describes is started by
        // that call.
        binding.tvPairingUri.text = adapter.qrCodeUri()
    }

    override fun setListeners() {
        ClickHelper.setOnClick(binding.ivClose) { dismiss() }
    }
}
