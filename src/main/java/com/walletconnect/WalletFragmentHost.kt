/*
 * A screen that adds a Particle wallet after a login: it shares the manage-wallet view model and
 * goes on once the login succeeds.
 */
package com.walletconnect

import androidx.lifecycle.LifecycleOwner

interface WalletFragmentHost : LifecycleOwner {
    val viewModel: SwapViewModel
    suspend fun onLoginResult()
}
