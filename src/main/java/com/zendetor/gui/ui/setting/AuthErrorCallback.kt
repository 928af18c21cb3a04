/*
 * Handles the result of SettingActivity's account-and-security flow. Success does nothing. Failure
 * logs out and closes the screen only for codes 10005 and 8005, and other codes are ignored.
 */
package com.zendetor.gui.ui.setting

import androidx.lifecycle.lifecycleScope
import com.zendetor.base.data.WebOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.utils.WalletUtils
import kotlinx.coroutines.launch

class AuthErrorCallback(private val settingActivity: SettingActivity) : WebServiceCallback<WebOutput> {
    override fun failure(errMsg: WebServiceError) {
        // On these error codes the wallet is logged out and the settings screen closed
        if (errMsg.code == 10005 ||
            errMsg.code == 8005) {
            settingActivity.lifecycleScope.launch {
                // The !! needs a wallet to be set when the coroutine runs. finish comes after
                // logout in the same coroutine, so the screen closes only once logout returns.
                WalletUtils.logout(ParticleWallet.wallet!!)
                settingActivity.finish()
            }
        }
    }

    override fun success(output: WebOutput) {

    }
}
