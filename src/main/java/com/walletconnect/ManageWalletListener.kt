/*
 * Receives the manage-wallet list's taps: a wallet's details, a wallet picked, the login row.
 */
package com.walletconnect

import com.zendetor.api.infrastructure.db.table.Wallet

interface ManageWalletListener {
    fun onDetailsClick(wallet: Wallet, position: Int)
    fun onWalletClick(wallet: Wallet, position: Int)
    fun onLoginClick()
}
