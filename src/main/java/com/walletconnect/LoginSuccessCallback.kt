/*
 * Bridges a web-service login result back to WalletFragmentHost: success resumes the host inside
 * its lifecycle scope, while failure only shows the error message as a toast.
 */
package com.walletconnect

import androidx.lifecycle.lifecycleScope
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.network.service.model.LoginOutput
import kotlinx.coroutines.launch

class LoginSuccessCallback(private val owner: WalletFragmentHost) : WebServiceCallback<LoginOutput> {
    override fun success(output: LoginOutput) {
        owner.lifecycleScope.launch {
            owner.onLoginResult()
        }
    }

    override fun failure(errMsg: WebServiceError) {
        ToastyUtil.showError(errMsg.message)
    }
}
