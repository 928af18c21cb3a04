/*
 * The dApp browser's Solana requests that the wallet signs: a transaction, several transactions,
 * a message, or a transaction to sign and send. The page gives them base58-encoded in params;
 * each answer goes back to the page through a Web3RequestHandler.
 */
package com.walletconnect

import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import com.alvalix.common.SignAllCallback
import com.alvalix.common.SignCallback
import com.alvalix.common.model.ConnectError
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.utils.WalletUtils
import com.web3.browser.data.RequestData
import com.web3.browser.data.ResponseData
import com.web3.browser.data.ResponsePayload
import com.web3.browser.data.RpcError

/**
 * Runs each Solana request on the current wallet's connect adapter and answers it under the
 * request's id; the signing calls share one reply path, except sign-and-send.
 */
class SolanaRequestHandler(webView: WebView, scope: LifecycleCoroutineScope, fm: FragmentManager) {

    private val handler = Web3RequestHandler(webView, scope, fm)

    /**
     * Looked up on every call, so it uses the wallet current at that moment; both non-null
     * assertions throw when no wallet is set or it has no adapter.
     */
    private fun adapter() = WalletUtils.getConnectAdapter(ParticleWallet.wallet!!)!!

    private fun address() = ParticleWallet.getUserPublicKey(ParticleNetwork)

    /**
     * The params must be a non-empty list; otherwise the cast or the index throws before any
     * signing starts.
     */
    private fun firstParam(data: RequestData) = (data.payload.params as List<*>)[0]

    private fun reply(data: RequestData, result: Any?, error: ConnectError? = null) {
        // A null error leaves the error field null; otherwise the error's code and message are
        // copied into the RPC error.
        val payload = ResponsePayload(result, error?.let { RpcError(it.code, it.message) })
        // The session error handling runs before the response is posted.
        error?.let { handler.handleSessionError(it.code) }
        handler.postResponse(data, handler.gson.toJson(ResponseData(data.id, payload)))
    }

    /**
     * One callback per request, holding the request so each answer carries that request's id.
     */
    private fun signCallback(data: RequestData) = object : SignCallback {
        override fun onSigned(signature: String) = reply(data, signature)
        override fun onError(error: ConnectError) = reply(data, null, error)
    }

    fun signAllTransactions(data: RequestData) {
        // For params [["tx1","tx2"]], this yields an array of two strings; a non-string element
        // throws ClassCastException.
        val transactions = (firstParam(data) as List<*>).map { it as String }.toTypedArray()
        adapter().signAllTransactions(address(), transactions, object : SignAllCallback {
            // The signatures go back as a JSON array, in the order given.
            override fun onSigned(signatures: List<String>) = reply(data, signatures)
            override fun onError(error: ConnectError) = reply(data, null, error)
        })
    }

    fun signAndSendTransaction(data: RequestData) {
        // The result is answered by TransactionResponseCallback with the shared handler, not by
        // reply.
        adapter().signAndSendTransaction(address(), firstParam(data) as String, TransactionResponseCallback(data, handler))
    }

    fun signMessage(data: RequestData) {
        adapter().signMessage(address(), firstParam(data) as String, signCallback(data))
    }

    fun signTransaction(data: RequestData) {
        adapter().signTransaction(address(), firstParam(data) as String, signCallback(data))
    }
}
