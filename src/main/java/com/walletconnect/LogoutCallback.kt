/*
 * Result of the Particle fast logout started from the wallet detail sheet: on success the wallet
 * is removed, on failure the loading dialog closes with an error toast.
 */
package com.walletconnect

import com.zendetor.api.infrastructure.db.table.Wallet
import com.zendetor.gui.R
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.network.service.FastLogoutCallBack

class LogoutCallback(private val fragment: WalletDetailFragment, private val wallet: Wallet) : FastLogoutCallBack {
    override fun success() {
        WalletDetailFragment.launchWalletCoroutine(fragment, wallet)
    }

    override fun failure() {
        LoadingDialogHolder.animation?.stop()
        LoadingDialogHolder.dialog?.dismiss()
        ToastyUtil.showError(R.string.pn_failed)
    }
}
