/*
 * Result of the wallet-connect sheet: the connected account with the kind of wallet, or the error.
 */
package com.zendetor.gui.ui.setting.manage_wallet.dialog

import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.zendetor.api.infrastructure.db.table.WalletType

interface WalletConnectTabCallback {
    fun onConnect(account: Account, walletType: WalletType)
    fun onConnectError(error: ConnectError)
}
