/*
 * Stand-in for the wallet-connect SDK's SignClient (com.walletconnect:sign), dApp and wallet side,
 * working through the in-process relay stand-in (com.walletconnect.android.relay.Relay).
 */
package com.walletconnect.sign.client

import com.walletconnect.android.Core
import com.walletconnect.android.relay.Relay
import com.walletconnect.sign.common.model.vo.clientsync.common.NamespaceVO
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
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
        fun onSessionDelete(deletedSession: Sign.Model.DeletedSession)
    }

    interface WalletDelegate {
        fun onSessionProposal(sessionProposal: Sign.Model.SessionProposal)
        fun onSessionRequest(sessionRequest: Sign.Model.SessionRequest)
        fun onSessionDelete(deletedSession: Sign.Model.DeletedSession)
    }

    @Volatile
    private var walletDelegate: WalletDelegate? = null

    // The user's answers the relay waits for: to a proposal by its proposer key, to a request by its id.
    private val answers = ConcurrentHashMap<String, CompletableFuture<Any?>>()

    /**
     * This app as a wallet on one pairing: it hands the dApp's proposal and its session's requests
     * to the wallet delegate and waits (a minute at most) for the user's answer.
     */
    private class AppWallet(private val pairingTopic: String) : Relay.Wallet {
        private var topic = ""

        override val metaData get() = SignClient.metaData!!

        @Suppress("UNCHECKED_CAST")
        override fun onProposal(dapp: Core.Model.AppMetaData, namespaces: String) = await(pairingTopic) {
            val asked = Relay.namespacesAdapter.fromJson(namespaces)!!.mapValues { (_, it) -> Sign.Model.Namespace.Proposal(it.chains, it.methods, it.events) }
            it.onSessionProposal(Sign.Model.SessionProposal(pairingTopic, dapp.name, dapp.description, dapp.url, dapp.icons, asked, pairingTopic))
        } as Map<String, Sign.Model.Namespace.Session>?

        override fun onSession(topic: String, dapp: Core.Model.AppMetaData, granted: Map<String, Sign.Model.Namespace.Session>) {
            this.topic = topic
            walletSessions[topic] = Sign.Model.Session(topic, dapp, granted)
        }

        override fun onRequest(id: Long, method: String, params: String, chainId: String) = await("$id") {
            it.onSessionRequest(Sign.Model.SessionRequest(topic, chainId, Sign.Model.SessionRequest.JSONRPCRequest(id, method, params)))
        } as? Sign.Model.JsonRpcResponse ?: Sign.Model.JsonRpcResponse.JsonRpcError(id, 5000, "The wallet did not answer")

        override fun onDelete(topic: String) {
            if (walletSessions.remove(topic) == null) return
            val deleted = Sign.Model.DeletedSession(topic, "The dApp ended the session")
            walletDelegate?.onSessionDelete(deleted)
            dappDelegate?.onSessionDelete(deleted)
        }
    }

    private fun await(key: String, ask: (WalletDelegate) -> Unit): Any? {
        val delegate = walletDelegate ?: return null
        val answer = CompletableFuture<Any?>().also { answers[key] = it }
        ask(delegate)
        return runCatching { answer.get(60, TimeUnit.SECONDS) }.getOrNull().also { answers.remove(key) }
    }

    private fun answer(key: String, value: Any?, onError: (Sign.Model.Error) -> Unit) =
        answers[key]?.complete(value) ?: onError(Sign.Model.Error(IllegalStateException("Nothing waits for an answer to $key")))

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

    fun setWalletDelegate(delegate: WalletDelegate) {
        walletDelegate = delegate
    }

    /** This app, as a wallet, pairs with the dApp waiting on the topic. */
    fun pair(pairingTopic: String) = Relay.pair(pairingTopic, AppWallet(pairingTopic))

    fun approveSession(approve: Sign.Params.Approve, onSuccess: (Sign.Params.Approve) -> Unit = {}, onError: (Sign.Model.Error) -> Unit) {
        if (answer(approve.proposerPublicKey, approve.namespaces, onError) == true) onSuccess(approve)
    }

    fun rejectSession(reject: Sign.Params.Reject, onSuccess: (Sign.Params.Reject) -> Unit = {}, onError: (Sign.Model.Error) -> Unit) {
        if (answer(reject.proposerPublicKey, null, onError) == true) onSuccess(reject)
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
        walletSessions.remove(disconnect.sessionTopic)
        Relay.disconnect(disconnect.sessionTopic)
        onSuccess(disconnect)
    }

    fun getListOfActiveSessions(): List<Sign.Model.Session> = walletSessions.values.toList()

    fun respond(response: Sign.Params.Response, onError: (Sign.Model.Error) -> Unit) {
        answer("${response.jsonRpcResponse.id}", response.jsonRpcResponse, onError)
    }
}
