/*
 * Finishes removing a wallet from the wallet detail sheet: logs it out, closes the loading dialog
 * and the sheet, then has the manage-wallet screen reload on the wallet now selected (or close
 * when none is left).
 */
package com.walletconnect

import com.zendetor.api.infrastructure.db.table.Wallet
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.utils.WalletUtils

class WalletActionCoroutine(private val wallet: Wallet, private val fragment: WalletDetailFragment) {
    suspend fun run() {
        val activity = fragment.requireActivity()
        WalletUtils.logout(wallet)
        LoadingDialogHolder.animation?.stop()
        LoadingDialogHolder.dialog?.dismiss()
        fragment.dismiss()
        val current = ParticleWallet.wallet
        if (current == null) activity.finish() else fragment.viewModel.selectedWallet.value = current
    }
}
