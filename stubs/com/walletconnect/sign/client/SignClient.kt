/*
 * Stand-in for the wallet-connect SDK's SignClient (com.walletconnect:sign), dApp side, working
 * through the in-process relay stand-in (com.walletconnect.android.relay.Relay).
 */
package com.walletconnect.sign.client

import com.walletconnect.android.Core
import com.walletconnect.android.relay.Relay
import com.walletconnect.sign.common.model.vo.clientsync.common.NamespaceVO
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Proposes sessions on a pairing, sends requests over a session and ends sessions, and tells the
 * dApp delegate what the wallets answered. Request ids are unique within the process.
 */
object SignClient {

    interface DappDelegate {
        fun onSessionApproved(approvedSession: Sign.Model.ApprovedSession)
        fun onSessionRejected(rejectedSession: Sign.Model.RejectedSession)
        fun onSessionRequestResponse(response: Sign.Model.SessionRequestResponse)
    }

    @Volatile
    private var metaData: Core.Model.AppMetaData? = null

    @Volatile
    private var dappDelegate: DappDelegate? = null

    private val requestIds = AtomicLong(System.currentTimeMillis() * 1000)

    // The sessions this app holds as a wallet, by topic.
    private val walletSessions = ConcurrentHashMap<String, Sign.Model.Session>()

    private val dapp = object : Relay.Dapp {
        override fun onApproved(session: Sign.Model.ApprovedSession) {
            dappDelegate?.onSessionApproved(session)
        }

        override fun onRejected(rejected: Sign.Model.RejectedSession) {
            dappDelegate?.onSessionRejected(rejected)
        }

        override fun onResponse(response: Sign.Model.SessionRequestResponse) {
            dappDelegate?.onSessionRequestResponse(response)
        }
    }

    fun initialize(init: Sign.Params.Init) {
        metaData = init.metaData
    }

    fun setDappDelegate(delegate: DappDelegate) {
        dappDelegate = delegate
    }

    fun connect(connect: Sign.Params.Connect, onSuccess: () -> Unit, onError: (Sign.Model.Error) -> Unit) {
        val metaData = metaData
            ?: return onError(Sign.Model.Error(IllegalStateException("SignClient is not initialized")))
        val namespaces = connect.namespaces.mapValues { (_, it) -> NamespaceVO.Proposal(it.chains, it.methods, it.events) }
        Relay.propose(connect.pairing.topic, Relay.Proposal(dapp, metaData, Relay.namespacesAdapter.toJson(namespaces)))
        onSuccess()
    }

    fun request(request: Sign.Params.Request, onSuccess: (Sign.Model.SentRequest) -> Unit, onError: (Sign.Model.Error) -> Unit) {
        if (!Relay.hasSession(request.sessionTopic)) {
            onError(Sign.Model.Error(IllegalStateException("No session with topic ${request.sessionTopic}")))
            return
        }
        val id = requestIds.incrementAndGet()
        // The id is handed out before the request leaves, so the caller knows it before any answer.
        onSuccess(Sign.Model.SentRequest(id))
        Relay.request(request.sessionTopic, id, request.method, request.params, request.chainId)
    }

    fun disconnect(disconnect: Sign.Params.Disconnect, onSuccess: (Sign.Params.Disconnect) -> Unit, onError: (Sign.Model.Error) -> Unit) {
        // A delete is published like any message: the relay takes it for any topic, also one whose
        // wallet it no longer knows (after the app's process restarted).
        Relay.disconnect(disconnect.sessionTopic)
        walletSessions.remove(disconnect.sessionTopic)
        onSuccess(disconnect)
    }

    fun getListOfActiveSessions(): List<Sign.Model.Session> = walletSessions.values.toList()

    /** The relay stand-in carries no dApp peers for this app as a wallet: no session answers here. */
    fun respond(response: Sign.Params.Response, onError: (Sign.Model.Error) -> Unit) {
        onError(Sign.Model.Error(IllegalStateException("No session with topic ${response.sessionTopic}")))
    }
}
