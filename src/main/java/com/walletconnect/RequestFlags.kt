/*
 * Set when the wallet was opened by a wallet-connect link: after answering the request the
 * wallet moves back, so the user returns to the dApp.
 */
package com.walletconnect

object RequestFlags {
    var moveTaskToBackPending = false
}
