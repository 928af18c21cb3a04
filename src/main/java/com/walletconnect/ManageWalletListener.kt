/*
 * Receives the manage-wallet list's taps: a wallet's details, a wallet picked, the login row.
 */
package com.walletconnect

import com.zendetor.api.infrastructure.db.table.Wallet

interface c4 {
    fun a(wallet: Wallet, position: Int)
    fun b(wallet: Wallet, position: Int)
    fun a()
}
