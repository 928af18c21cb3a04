/*
 * Serves web3 JSON-RPC requests from a WebView page on an EVM chain: sending transactions,
 * personal signing, typed-data signing and chain switching. Each public handler does nothing, and
 * posts no reply, unless ParticleNetwork.chainInfo is an EvmChain. Otherwise it reads its
 * arguments from the request params as a JSON array and passes them to a connect adapter,
 * ParticleNetwork or a dialog. The reply comes back later: a callback builds a ResponseData,
 * encodes it with the shared Gson, and postResponse evaluates `<provider>.postResponse('<json>')`
 * on the WebView's UI thread. Error callbacks also pass their code to handleSessionError, which
 * can log the wallet out.
 */
package com.walletconnect

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import com.blankj.utilcode.util.LogUtils
import com.alvalix.common.SignCallback
import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.ConnectError
import com.google.gson.Gson
import com.zendetor.api.infrastructure.db.table.WalletType
import com.zendetor.base.EvmChain
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import com.zendetor.base.ibiconomy.FeeModeAuto
import com.zendetor.base.isSupportedERC4337
import com.zendetor.base.model.EIP1559TransactionData
import com.zendetor.base.model.EVMTransactionUtil
import com.zendetor.base.model.LegacyTransactionData
import com.zendetor.base.utils.HexUtils
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.utils.WalletUtils
import com.zendetor.network.ParticleNetworkAuth.signTypedData
import com.zendetor.network.SignTypedDataVersion
import com.web3.browser.data.RequestData
import com.web3.browser.data.ResponseData
import com.web3.browser.data.ResponsePayload
import com.web3.browser.data.RpcError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.nio.charset.Charset

/**
 * Holds the WebView that receives every reply, the scope used for coroutine work, and the fragment
 * manager that shows the switch-chain dialog.
 */
class Web3RequestHandler(
    private val webView: WebView,
    val lifecycleScope: LifecycleCoroutineScope,
    val fragmentManager: FragmentManager,
    context: Activity? = null
) {

    /**
     * Shared encoder that turns each ResponseData into the JSON text placed inside the page
     * script.
     */
    val gson = Gson()

    /**
     * The transaction JSON string is taken from params[0]. In Biconomy mode only to, value and
     * data are kept, and the transaction is signed from the EOA address with automatic fees.
     * Otherwise the full JSON gets default values and is signed through the adapter of the current
     * wallet.
     */
    fun ethSendTransaction(requestData: RequestData) {
        (ParticleNetwork.chainInfo as? EvmChain)?.let {
            val params: List<Any> = requestData.payload.params as List<Any>
            val paramJson = JSONArray(params)
            // getString(0) throws JSONException if params is empty, and then no reply is posted.
            val txString = paramJson.getString(0)
            if (ParticleNetwork.isBiconomyModeEnable()) {
                LogUtils.d("ethSendTransaction: $txString")
                val connectAdapter = ConnectAdapterFactory.create(wallet = ParticleWallet, walletUtils = WalletUtils)
                val json = JSONObject(txString)
                val value = json.optString("value")
                val toStr = json.optString("to")
                val extraData = json.optString("data")
                // Chains that support EIP-1559 get a 1559 transaction; all other chains get a
                // legacy one.
                val transactionData = if (BiconomyHelper.supports1559(ParticleNetwork)) {
                    EIP1559TransactionData(
                        to = toStr,
                        value = value,
                        data = extraData
                    )
                } else {
                    LegacyTransactionData(
                        to = toStr,
                        value = value,
                        data = extraData
                    )
                }
                // The !! throws if the factory returns no adapter.
                connectAdapter!!.signAndSendTransaction(
                    ParticleWallet.getEOAPublicAddress(ParticleNetwork),
                    transactionData.encode(),
                    FeeModeAuto(),
                    object : TransactionCallback {
                        override fun onError(error: ConnectError) {
                            LogUtils.d("ethSendTransaction error: ${error.message}")
                            val response = ResponseData(requestData.id, payload = ResponsePayload(
                                null,
                                RpcError(
                                    code = error.code,
                                    message = error.message
                                )
                            ))
                            // The session check runs before the error reply is posted, so a logout
                            // may begin while the page is still handling the error.
                            handleSessionError(error.code)
                            val responseJson = gson.toJson(response)
                            postResponse(requestData, responseJson)
                        }

                        // A null transaction is encoded as a null result with no error.
                        override fun onTransaction(transaction: String?) {
                            val response = ResponseData(requestData.id, payload = ResponsePayload(transaction, null))
                            val responseJson = gson.toJson(response)
                            postResponse(requestData, responseJson)
                        }
                    })
            } else {
                // This JSON object is changed in place (type, value, gasLimit) and then serialized
                // again to build the transaction, so every default set here reaches the signer.
                val json = JSONObject(txString)
                val type = json.optString("type")
                json.optString("gas")
                json.optString("gasPrice")
                val value = json.optString("value")
                val gasLimit = json.optString("gasLimit")
                val from = json.optString("from")
                val to = json.optString("to")
                val data = json.optString("data")
                // A missing type is filled from chain support. For example, on a 1559 chain an
                // empty type becomes "0x2".
                if (TextUtils.isEmpty(type)) {
                    json.put("type", if (BiconomyHelper.supports1559(ParticleNetwork)) "0x2" else "0x0")
                }
                if (TextUtils.isEmpty(value)) {
                    json.put("value", "0x0")
                }

                // Both branches give a Job, so the single completion handler below signs on both
                // paths.
                val job = if (TextUtils.isEmpty(gasLimit)) {
                    // A failed estimate ends the job with its error, which the completion answers.
                    lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                        // The local value and data are still the original strings, so the estimate
                        // gets its own defaults. For example, a request with no value and no data
                        // is estimated with value "0x0" and data "0x". A missing from or to is
                        // passed as an empty string.
                        val limit = GasEstimator.estimateGas(
                            from = from,
                            to = to,
                            value = if (TextUtils.isEmpty(value)) "0x0" else value,
                            data = if (TextUtils.isEmpty(data)) "0x" else data
                        )
                        // The estimate is written before the job completes, so the completion
                        // handler sees it in the JSON.
                        json.put("gasLimit", limit)
                    }
                } else {
                    // An empty job completes at once, so a request that already has a gasLimit
                    // goes straight to signing with that value.
                    lifecycleScope.launch { }
                }
                job.invokeOnCompletion {
                    // A failed or cancelled estimate is answered with its error; nothing is signed.
                    if (it != null) {
                        // Code -32603 is used. If the throwable has no message, the request's
                        // method name becomes the message.
                        postResponse(requestData, gson.toJson(ResponseData(requestData.id, ResponsePayload(null, RpcError(-32603, it.message ?: requestData.payload.method)))))
                        return@invokeOnCompletion
                    }
                    LogUtils.e("ethSendTransaction: $json")
                    val transaction = EVMTransactionUtil.createTransactionWithJson(json.toString())
                    // The !! calls throw if there is no current wallet or no adapter for it.
                    val connectAdapter = WalletUtils.getConnectAdapter(ParticleWallet.wallet!!)
                    connectAdapter!!.signAndSendTransaction(
                        ParticleWallet.getUserPublicKey(ParticleNetwork),
                        transaction,
                        TransactionResponseCallback(requestData, this))
                }
            }
        }
    }

    /**
     * The typed data is read from params[1], and the address in params[0] is not used. The
     * string's UTF-8 bytes are hex-encoded with a prefix and signed with the user's public key.
     */
    fun ethSignTypedDataV4(data: RequestData) {
        (ParticleNetwork.chainInfo as? EvmChain)?.let {
            val params: List<Any> = data.payload.params as List<Any>
            val paramJson = JSONArray(params)
            val messageHex = paramJson.getString(1)
            LogUtils.d("ethSignTypedDataV4: $messageHex")
            val connectAdapter = WalletUtils.getConnectAdapter(ParticleWallet.wallet!!)
            connectAdapter!!.signTypedData(
                ParticleWallet.getUserPublicKey(ParticleNetwork),
                HexUtils.encodeWithPrefix(messageHex.toByteArray()),
                object : SignCallback {
                    override fun onError(error: ConnectError) {
                        LogUtils.d("signTypedData onError: $error")
                        val response = ResponseData(data.id, payload = ResponsePayload(
                            null,
                            RpcError(
                                code = error.code,
                                message = error.message
                            )
                        ))
                        handleSessionError(error.code)
                        val responseJson = gson.toJson(response)
                        postResponse(data, responseJson)
                    }

                    override fun onSigned(signature: String) {
                        LogUtils.d("signTypedData onSigned: $signature")
                        val response = ResponseData(data.id, payload = ResponsePayload(signature))
                        val responseJson = gson.toJson(response)
                        postResponse(data, responseJson)
                    }
                })
        }
    }

    /**
     * The hex message in params[0] is passed to signMessage unchanged. The decoding below only
     * produces text for the log.
     */
    fun personalSign(data: RequestData) {
        (ParticleNetwork.chainInfo as? EvmChain)?.let {
            val params: List<Any> = data.payload.params as List<Any>
            val paramJson = JSONArray(params)
            val messageHex = paramJson.getString(0)

            // Decode the hex message to UTF-8 text, only used for logging
            var hex = messageHex
            if (hex.startsWith("0x")) {
                hex = hex.substring(2)
            }
            var messageText = ""
            if (hex != "") {
                messageText = hex.replace(" ", "")
                // An odd-length hex string loses its last nibble, because the length is halved
                // with integer division. For example, "6869" gives two bytes, 0x68 and 0x69, which
                // log as "hi".
                val bytes = ByteArray(messageText.length / 2)
                for (i in bytes.indices) {
                    try {
                        // If a pair is not valid hex, its byte stays 0 and the loop goes on to the
                        // next pair.
                        bytes[i] = (0xff and messageText.substring(i * 2, i * 2 + 2).toInt(16)).toByte()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                try {
                    messageText = String(
                        bytes,
                        charset = Charset.forName("utf-8")
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            val connectAdapter = ConnectAdapterFactory.create(wallet = ParticleWallet, walletUtils = WalletUtils)
            // The connection state is only logged and does not stop the signing.
            val isConnected = connectAdapter!!.connected(ParticleWallet.getUserPublicKey(ParticleNetwork))
            LogUtils.d("personalSign: $messageText", "isConnected: $isConnected")
            // The message is signed from the EOA address, although the connection check above used
            // the user public key.
            connectAdapter.signMessage(
                ParticleWallet.getEOAPublicAddress(ParticleNetwork),
                messageHex,
                object : SignCallback {
                    override fun onError(error: ConnectError) {
                        LogUtils.d("personalSign error: ${error.message}")
                        val response = ResponseData(data.id, payload = ResponsePayload(
                            null,
                            RpcError(
                                code = error.code,
                                message = error.message
                            )
                        ))
                        handleSessionError(error.code)
                        val responseJson = gson.toJson(response)
                        postResponse(data, responseJson)
                    }

                    override fun onSigned(signature: String) {
                        LogUtils.d("personalSign signature: $signature")
                        val response = ResponseData(data.id, payload = ResponsePayload(signature))
                        val responseJson = gson.toJson(response)
                        postResponse(data, responseJson)
                    }
                })
        }
    }

    /**
     * The chainId string in params[0] is parsed from hex and matched against the supported chains.
     * For example, "0x89" becomes 137. A known chain opens a confirmation dialog. An unknown chain
     * is answered with 4902, unless Biconomy mode has already rejected it.
     */
    fun switchChain(data: RequestData) {
        (ParticleNetwork.chainInfo as? EvmChain)?.let {
            val params: List<Any> = data.payload.params as List<Any>
            val paramJson = JSONArray(params)
            val jsonObject = paramJson.getJSONObject(0)
            val chainId = jsonObject.getString("chainId").hexToBigInteger().toLong()
            val chain = ParticleWallet.supportChainInfos.firstOrNull { chain ->
                chain.chainId.value() == chainId
            }
            if (ParticleNetwork.isBiconomyModeEnable()) {
                // An unknown chain gives null here, and null != true, so in Biconomy mode it is
                // rejected with 4001 and not with 4902.
                if (chain?.isSupportedERC4337() != true) {
                    val response = ResponseData(data.id, payload = ResponsePayload(
                        null,
                        RpcError(
                            code = 4001,
                            message = "in Biconomy Mode current chain not supported  "
                        )
                    ))
                    val responseJson = gson.toJson(response)
                    postResponse(data, responseJson)
                    return
                }
            }

            chain?.let {
                val dialog = SwitchChainDialog()
                val bundle = Bundle()
                // The dialog gets the requesting origin and the numeric chain id as arguments.
                bundle.putString("host", data.origin)
                bundle.putLong("chain_id", chainId)
                dialog.arguments = bundle
                dialog.listener = object : SwitchChainListener {
                    override fun onConfirm() {
                        // On confirm, the chain is stored on the wallet, ChainChangedEvent is
                        // posted, and an empty success reply is sent. After that the page is told
                        // about the chain change.
                        lifecycleScope.launch {
                            val wallet = ParticleWallet.wallet!!
                            wallet.chainName = chain.chainName.toString()
                            wallet.chainIdName = chain.chainId.toString()
                            ParticleWallet.setWallet(wallet)
                            EventBus.getDefault().post(ChainChangedEvent(chain))
                            val response = ResponseData(data.id)
                            val responseJson = gson.toJson(response)
                            postResponse(data, responseJson)
                            // The hex id is read from ParticleNetwork.chainInfo at this point, not
                            // from the chosen chain. For example, id 137 is written as "0x89".
                            val chainIdHex = "0x${ParticleNetwork.chainInfo.chainId.value().toString(16)}"
                            val script = "${jsProvider(data.network)}.onChainChanged('$chainIdHex')"
                            webView.post {
                                webView.evaluateJavascript(script, null)
                            }
                        }
                    }

                    // The rejection is evaluated directly, not through postResponse, so the log in
                    // postResponse is skipped, but the page receives the same script shape.
                    override fun onCancel() {
                        val response = ResponseData(data.id, payload = ResponsePayload(
                            null,
                            RpcError(
                                code = 4001,
                                message = "User rejected the request"
                            )
                        ))
                        val responseJson = gson.toJson(response)
                        LogUtils.d("onReject postResponse: $responseJson")
                        val script = "${jsProvider(data.network)}.postResponse('$responseJson')"
                        webView.post {
                            webView.evaluateJavascript(script, null)
                        }
                    }
                }
                dialog.show(fragmentManager, "switchChain")
            } ?: postResponse(data, gson.toJson(ResponseData(data.id, ResponsePayload(null, RpcError(4902, "Unrecognized chain ID")))))
        }
    }

    /**
     * Only PN_WALLET wallets can use this. Other wallet types get 4200, with no session check.
     * params[1] is passed unchanged, together with the requested version.
     */
    fun signTypedData(typeDataVersion: SignTypedDataVersion, data: RequestData) {
        (ParticleNetwork.chainInfo as? EvmChain)?.let {
            val params: List<Any> = data.payload.params as List<Any>
            val paramJson = JSONArray(params)
            val signData = paramJson.getString(1)
            val wallet = ParticleWallet.wallet!!
            if (wallet.type != WalletType.PN_WALLET) {
                val response = ResponseData(data.id, payload = ResponsePayload(
                    null,
                    RpcError(
                        code = 4200,
                        message = "The Provider does not support the requested method."
                    )
                ))
                val responseJson = gson.toJson(response)
                val script = "${jsProvider(data.network)}.postResponse('$responseJson')"
                webView.post {
                    webView.evaluateJavascript(script, null)
                }
                return
            }

            ParticleNetwork.signTypedData(signData, typeDataVersion,
                object : WebServiceCallback<SignOutput> {
                    override fun failure(error: WebServiceError) {
                        LogUtils.d("signTypedData onError: $error")
                        val response = ResponseData(data.id, payload = ResponsePayload(
                            null,
                            RpcError(
                                code = error.code,
                                message = error.message
                            )))
                        // The error code is converted with toInt() for the session check.
                        handleSessionError(error.code.toInt())
                        val responseJson = gson.toJson(response)
                        postResponse(data, responseJson)
                    }

                    override fun success(output: SignOutput) {
                        val result = output.signature
                        val response = ResponseData(data.id, payload = ResponsePayload(result, null))
                        val responseJson = gson.toJson(response)
                        postResponse(data, responseJson)
                    }
                })
        }
    }

    /**
     * This can be called from any thread. webView.post moves the evaluation onto the UI thread,
     * where WebView calls must run.
     */
    fun postResponse(data: RequestData, responseData: String) {
        LogUtils.d("postResponse: $responseData")

        webView.post {
            evaluatePostResponse(data, responseData)
        }
    }

    private fun evaluatePostResponse(data: RequestData, responseJson: String) {
        // The response JSON is placed inside single quotes, as a JavaScript string argument.
        webView.evaluateJavascript(
            "${jsProvider(data.network)}.postResponse('$responseJson')",
            null
        )
    }

    private fun jsProvider(network: Any?): String {
        // JSONObject.quote makes the network name a quoted, escaped string, so a network of
        // ethereum gives window["ethereum"]. A null network gives window["null"].
        return "window[${JSONObject.quote(network.toString())}]"
    }

    /**
     * Only codes 8005 and 10005 start a logout, which runs asynchronously in the lifecycle scope.
     * The caller still posts its error reply.
     */
    fun handleSessionError(code: Int) {
        if (code == 8005 || code == 10005) {
            lifecycleScope.launch {
                WalletUtils.logout(ParticleWallet.wallet!!)
            }
        }
    }

}
