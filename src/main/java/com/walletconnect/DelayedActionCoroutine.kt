/*
 * Suspends until the security account is synced, then runs the given action.
 */
package com.walletconnect

class DelayedActionCoroutine(val action: () -> Unit) {

    suspend fun run() {
        WalletPasswordStatus.syncSecurityAccount()
        action.invoke()
    }

}
