/*
 * View model of the token search screens: a() refreshes the wallet's tokens from the chain.
 */
package com.walletconnect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class tg : ViewModel() {
    fun a() {
        viewModelScope.launch { TokenLoader.loadWalletTokens() }
    }
}
