/*
 * What dApps send this app as a wallet over wallet-connect (session proposals, requests and
 * deleted sessions), as a flow the wallet screens collect.
 */
package com.zendetor.walletconnect.domain

import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignClient
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object ParticleWalletDelegate : SignClient.WalletDelegate {
    private val events = MutableSharedFlow<Sign.Model>(extraBufferCapacity = 16)
    val wcEventModels: SharedFlow<Sign.Model> = events.asSharedFlow()

    override fun onSessionProposal(sessionProposal: Sign.Model.SessionProposal) {
        events.tryEmit(sessionProposal)
    }

    override fun onSessionRequest(sessionRequest: Sign.Model.SessionRequest) {
        events.tryEmit(sessionRequest)
    }

    override fun onSessionDelete(deletedSession: Sign.Model.DeletedSession) {
        events.tryEmit(deletedSession)
    }
}
