/*
 * Acts on the result of a wallet connection attempt. On success, it compares the connected
 * account's address with the current wallet's address, ignoring case, and shows an error toast if
 * they differ. A failed connection is ignored.
 */
package com.walletconnect

import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.zendetor.api.infrastructure.db.table.WalletType
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.zendetor.gui.ui.setting.manage_wallet.dialog.WalletConnectTabCallback
import com.zendetor.gui.utils.ToastyUtil

class ConnectWalletCallback : WalletConnectTabCallback {
    override fun onConnect(account: Account, walletType: WalletType) {
        // This throws if no wallet is loaded.
        val wallet = ParticleWallet.wallet!!
        if (!account.publicAddress.equals(wallet.address, true)) {
            ToastyUtil.showError(ParticleNetwork.context.getString(R.string.pn_connect_address_error))
        }
    }

    override fun onConnectError(error: ConnectError) {
        //failed
    }
}
