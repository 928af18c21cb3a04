/*
 * Stand-in for the wallet-connect SDK's Sign models and parameters (com.walletconnect:sign, whose
 * android-core dependency cannot be resolved here), with only what the app uses.
 */
package com.walletconnect.sign.client

import com.walletconnect.android.Core

object Sign {

    sealed class Model {

        data class Error(val throwable: Throwable) : Model()

        sealed class Namespace : Model() {
            /** What a dApp asks for on a namespace: CAIP-2 chains ("eip155:1"), methods, events. */
            data class Proposal(
                val chains: List<String>?,
                val methods: List<String>,
                val events: List<String>,
            ) : Namespace()

            /** What a wallet granted on a namespace: accounts are CAIP-10 ("eip155:1:0xab..."). */
            data class Session(
                val chains: List<String>?,
                val accounts: List<String>,
                val methods: List<String>,
                val events: List<String>,
            ) : Namespace()
        }

        /** The wallet approved the proposal made on pairingTopic; topic is the new session's. */
        data class ApprovedSession(
            val topic: String,
            val pairingTopic: String,
            val metaData: Core.Model.AppMetaData?,
            val namespaces: Map<String, Namespace.Session>,
        ) : Model()

        data class RejectedSession(val pairingTopic: String, val reason: String) : Model()

        /** A session this app, as a wallet, holds with a dApp. */
        data class Session(
            val topic: String,
            val metaData: Core.Model.AppMetaData?,
            val namespaces: Map<String, Namespace.Session>,
        ) : Model()

        /** A request handed to the relay; requestId is the id its response will carry. */
        data class SentRequest(val requestId: Long) : Model()

        data class SessionRequestResponse(
            val topic: String,
            val chainId: String?,
            val method: String,
            val result: JsonRpcResponse,
        ) : Model()

        /** A dApp's session proposal, reaching this app as a wallet. */
        data class SessionProposal(
            val pairingTopic: String,
            val name: String,
            val description: String,
            val url: String,
            val icons: List<String>,
            val requiredNamespaces: Map<String, Namespace.Proposal>,
            val proposerPublicKey: String,
        ) : Model()

        /** A dApp's request on a session with this app as a wallet; params is a JSON array. */
        data class SessionRequest(val topic: String, val chainId: String?, val request: JSONRPCRequest) : Model() {
            data class JSONRPCRequest(val id: Long, val method: String, val params: String)
        }

        data class DeletedSession(val topic: String, val reason: String) : Model()

        sealed class JsonRpcResponse : Model() {
            abstract val id: Long

            data class JsonRpcResult(override val id: Long, val result: String) : JsonRpcResponse()

            data class JsonRpcError(override val id: Long, val code: Int, val message: String) : JsonRpcResponse()
        }
    }

    object Params {
        data class Init(val metaData: Core.Model.AppMetaData)

        data class Connect(
            val namespaces: Map<String, Model.Namespace.Proposal>,
            val pairing: Core.Model.Pairing,
        )

        /** params is the JSON array of the method's parameters; chainId is CAIP-2. */
        data class Request(
            val sessionTopic: String,
            val method: String,
            val params: String,
            val chainId: String,
        )

        data class Disconnect(val sessionTopic: String)

        /** This app's answer, as a wallet, to the proposal of that proposer: the namespaces granted, or a reason to refuse. */
        data class Approve(val proposerPublicKey: String, val namespaces: Map<String, Model.Namespace.Session>)

        data class Reject(val proposerPublicKey: String, val reason: String)

        /** This app's answer, as a wallet, to a session request. */
        data class Response(val sessionTopic: String, val jsonRpcResponse: Model.JsonRpcResponse)
    }
}
