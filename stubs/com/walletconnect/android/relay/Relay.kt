/*
 * Stand-in for the wallet-connect relay server, which the SDK needs at run time and which cannot be
 * reached here: it runs in this process and keeps pairings and sessions in memory.
 */
package com.walletconnect.android.relay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.walletconnect.android.Core
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.common.model.vo.clientsync.common.NamespaceVO
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Pairings and sessions outlive a restart of the app's objects, as the server and the wallet apps
 * do. A dApp's session proposal goes to the wallet that paired on its topic, each request to the
 * wallet of its session; the answers go back to the dApp one at a time on the relay's own thread, as
 * from the network. Namespaces travel as JSON of NamespaceVO.Proposal (Moshi).
 */
object Relay {

    /** A wallet app at the other end of the relay. */
    interface Wallet {
        val metaData: Core.Model.AppMetaData

        /**
         * Answers a proposal whose namespaces are given as JSON (see [namespacesAdapter]): the
         * namespaces granted, or null when the user rejects it.
         */
        fun onProposal(dapp: Core.Model.AppMetaData, namespaces: String): Map<String, Sign.Model.Namespace.Session>?

        /** Answers one request of a session; params is the JSON array of the method's parameters. */
        fun onRequest(id: Long, method: String, params: String, chainId: String): Sign.Model.JsonRpcResponse

        /** The session the approved proposal opened; then the session's end. */
        fun onSession(topic: String, dapp: Core.Model.AppMetaData, granted: Map<String, Sign.Model.Namespace.Session>) {}
        fun onDelete(topic: String) {}
    }

    /** The dApp end that receives the wallets' answers. */
    interface Dapp {
        fun onApproved(session: Sign.Model.ApprovedSession)
        fun onRejected(rejected: Sign.Model.RejectedSession)
        fun onResponse(response: Sign.Model.SessionRequestResponse)
        fun onDeleted(topic: String) {}
    }

    class Proposal(val dapp: Dapp, val metaData: Core.Model.AppMetaData, val namespaces: String)

    val namespacesAdapter: JsonAdapter<Map<String, NamespaceVO.Proposal>> = Moshi.Builder().build().adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, NamespaceVO.Proposal::class.java)
    )

    private val network = Executors.newSingleThreadExecutor { Thread(it, "wc-relay").apply { isDaemon = true } }
    private val proposals = ConcurrentHashMap<String, Proposal>()
    private val pairings = ConcurrentHashMap<String, Wallet>()
    private val sessions = ConcurrentHashMap<String, Pair<Dapp, Wallet>>()

    /** A dApp proposes a session on a pairing topic; it waits there until a wallet pairs. */
    fun propose(pairingTopic: String, proposal: Proposal) {
        proposals[pairingTopic] = proposal
        deliverProposal(pairingTopic)
    }

    /** A wallet opened a pairing URI. */
    fun pair(pairingTopic: String, wallet: Wallet) {
        pairings[pairingTopic] = wallet
        deliverProposal(pairingTopic)
    }

    private fun deliverProposal(pairingTopic: String) {
        network.execute {
            val wallet = pairings[pairingTopic] ?: return@execute
            val proposal = proposals.remove(pairingTopic) ?: return@execute
            val granted = wallet.onProposal(proposal.metaData, proposal.namespaces)
            if (granted == null) {
                proposal.dapp.onRejected(Sign.Model.RejectedSession(pairingTopic, "User rejected the session"))
            } else {
                val topic = UUID.randomUUID().toString().replace("-", "")
                sessions[topic] = proposal.dapp to wallet
                wallet.onSession(topic, proposal.metaData, granted)
                proposal.dapp.onApproved(Sign.Model.ApprovedSession(topic, pairingTopic, wallet.metaData, granted))
            }
        }
    }

    fun hasSession(topic: String): Boolean = sessions.containsKey(topic)

    fun request(topic: String, id: Long, method: String, params: String, chainId: String) {
        val (dapp, wallet) = sessions[topic] ?: return
        network.execute {
            dapp.onResponse(
                Sign.Model.SessionRequestResponse(topic, chainId, method, wallet.onRequest(id, method, params, chainId))
            )
        }
    }

    /** Ends a session, if the relay knows one with this topic, and tells both ends. */
    fun disconnect(topic: String) {
        val (dapp, wallet) = sessions.remove(topic) ?: return
        network.execute { dapp.onDeleted(topic); wallet.onDelete(topic) }
    }
}
