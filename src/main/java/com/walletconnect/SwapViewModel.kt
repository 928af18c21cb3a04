/*
 * Manage-wallet screen state shared with its sheets: the wallet whose details are shown, the wallet
 * a sheet added, renamed or selected (the screen saves it and reloads), and the login state.
 */
package com.walletconnect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendetor.api.infrastructure.db.table.Wallet
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ui.setting.manage_wallet.LoginState
import kotlinx.coroutines.launch

class SwapViewModel : ViewModel() {
    val walletData = MutableLiveData<Wallet>()
    val selectedWallet = MutableLiveData<Wallet?>()
    val loginState = MutableLiveData<LoginState>()

    // In smart-account mode a new wallet's smart account is fetched so its address can be shown.
    fun fetchWalletInfo(address: String) {
        if (!ParticleNetwork.isBiconomyModeEnable()) return
        viewModelScope.launch {
            try {
                ParticleNetwork.getBiconomyService().getSmartAccounts(listOf(address))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Runs the step that follows a finished add.
    fun setOnDone(done: () -> Unit) = done()
}
