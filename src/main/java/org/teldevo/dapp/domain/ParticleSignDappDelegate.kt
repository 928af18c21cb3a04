/*
 * The dApp delegate of the wallet-connect client: every answer the outside wallets send (session
 * approved or rejected, request responses, sessions deleted) is put on wcEventModels, which the wallet adapters and
 * the screens collect.
 */
package org.teldevo.dapp.domain

import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignClient
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object ParticleSignDappDelegate : SignClient.DappDelegate {

    private val events = MutableSharedFlow<Sign.Model>(extraBufferCapacity = 64)

    /** Events reach only collectors that are subscribed when they arrive. */
    val wcEventModels: SharedFlow<Sign.Model> = events.asSharedFlow()

    override fun onSessionApproved(approvedSession: Sign.Model.ApprovedSession) {
        events.tryEmit(approvedSession)
    }

    override fun onSessionRejected(rejectedSession: Sign.Model.RejectedSession) {
        events.tryEmit(rejectedSession)
    }

    override fun onSessionRequestResponse(response: Sign.Model.SessionRequestResponse) {
        events.tryEmit(response)
    }

    override fun onSessionDelete(deletedSession: Sign.Model.DeletedSession) {
        events.tryEmit(deletedSession)
    }
}
