/*
 * Takes JSON requests from page JavaScript through postRequest, parses each into RequestData with
 * the shared Gson, and dispatches on payload.method. Every request builds a fresh Web3RequestHandler for names
 * without the sol_ prefix, or a SolanaRequestHandler for sol_ names, from the same WebView, lifecycle scope and
 * FragmentManager, plus the Activity for Web3RequestHandler. The branch then either calls one of that object's
 * methods directly or launches a matching block with it on the lifecycle scope. Several branches read
 * ParticleNetwork.chainInfo at call time, so the current chain decides whether a request is
 * handled at all.
 */
package com.zendetor.gui.ui.browser.webinterface

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.zendetor.base.EvmChain
import com.zendetor.base.ParticleNetwork
import com.zendetor.network.SignTypedDataVersion
import com.walletconnect.EthBalanceResponder
import com.walletconnect.RevokeDAppApprovalAction
import com.walletconnect.Web3RequestHandler
import com.walletconnect.ethAccounts
import com.walletconnect.ethChainId
import com.walletconnect.ethRequestAccounts
import com.walletconnect.forwardToChain
import com.walletconnect.SolanaRequestHandler
import com.walletconnect.solConnect
import com.web3.browser.data.RequestData
import kotlinx.coroutines.launch

/**
 * Holds only the objects each handler is built from; no handler is cached, so nothing carries over
 * from one request to the next.
 */
class WebAppInterface(
    private val webView: WebView,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val fm: FragmentManager,
    private val context: Activity
) {

    /**
     * Created once and reused by every call to postRequest.
     */
    val gson = Gson()

    // The asynchronous handlers are precompiled suspend blocks that get launched on the handler's scope.
    @JavascriptInterface
    fun postRequest(json: String) {
        // The raw JSON is logged before parsing, so malformed input still shows up in the log.
        LogUtils.d("postRequest: $json")

        // Any Exception from parsing, routing or the block casts below lands in the catch, so it
        // never leaves this method through the JavaScript bridge.
        try {
            val data: RequestData = gson.fromJson(
                json,
                RequestData::class.java
            )

            // Names are matched exactly and case-sensitively: "eth_chainId" reaches ethChainId, but
            // "ETH_CHAINID" falls to else. wallet_addEthereumChain and wallet_switchEthereumChain
            // share switchChain, eth_signTypedData_v1 and _v3 pass their version to signTypedData, and
            // eth_signTypedData_v4 and plain eth_signTypedData both use ethSignTypedDataV4.
            when (data.payload.method) {
                "personal_sign" -> Web3RequestHandler(
                    webView,
                    lifecycleScope,
                    fm,
                    context
                ).personalSign(
                    data
                )

                "eth_requestAccounts" -> {
                    val handler = Web3RequestHandler(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    // The request is served only when the current chain is an EvmChain; on any
                    // other chain the when has no matching branch and the request is dropped
                    // without a reply.
                    with(ParticleNetwork.chainInfo) {
                        when (this) {
                            is EvmChain -> {
                                lifecycleScope.launch { ethRequestAccounts(data, handler) }
                            }
                        }
                    }

                }

                "wallet_addEthereumChain" -> Web3RequestHandler(
                    webView,
                    lifecycleScope,
                    fm,
                    context
                ).switchChain(
                    data
                )

                "wallet_switchEthereumChain" -> Web3RequestHandler(
                    webView,
                    lifecycleScope,
                    fm,
                    context
                ).switchChain(
                    data
                )

                "eth_sendTransaction" -> Web3RequestHandler(
                    webView,
                    lifecycleScope,
                    fm,
                    context
                ).ethSendTransaction(
                    data
                )

                "eth_chainId" -> {
                    val handler = Web3RequestHandler(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    // eth_chainId, eth_blockNumber, eth_getBalance, eth_estimateGas and
                    // eth_getBlockByNumber launch with no chain check, so they run even when the
                    // current chain is not an EvmChain.
                    lifecycleScope.launch { ethChainId(data, handler) }

                }

                "eth_blockNumber" -> {
                    val handler = Web3RequestHandler(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    lifecycleScope.launch { forwardToChain(data, handler) }

                }

                "eth_accounts" -> {
                    val handler = Web3RequestHandler(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    // Same EvmChain gate as eth_requestAccounts: on a non-EVM chain, eth_accounts
                    // is dropped.
                    with(ParticleNetwork.chainInfo) {
                        when (this) {
                            is EvmChain -> {
                                lifecycleScope.launch { ethAccounts(data, handler) }
                            }
                        }
                    }

                }

                "eth_getBalance" -> {
                    val handler = Web3RequestHandler(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    lifecycleScope.launch { EthBalanceResponder(data, handler).respond() }

                }

                "eth_estimateGas" -> {
                    val handler = Web3RequestHandler(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    lifecycleScope.launch { forwardToChain(data, handler) }

                }

                "eth_signTypedData_v1" -> Web3RequestHandler(
                    webView,
                    lifecycleScope,
                    fm,
                    context
                ).signTypedData(
                    SignTypedDataVersion.V1,
                    data
                )

                "eth_signTypedData_v3" -> Web3RequestHandler(
                    webView,
                    lifecycleScope,
                    fm,
                    context
                ).signTypedData(
                    SignTypedDataVersion.V3,
                    data
                )

                "eth_signTypedData_v4", "eth_signTypedData" -> Web3RequestHandler(
                    webView,
                    lifecycleScope,
                    fm,
                    context
                ).ethSignTypedDataV4(
                    data
                )

                "eth_getBlockByNumber" -> {
                    val handler = Web3RequestHandler(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    lifecycleScope.launch { forwardToChain(data, handler) }

                }

                "sol_connect" -> {
                    // The Solana connect answers through the same reply channel as the EVM requests.
                    val handler = Web3RequestHandler(webView, lifecycleScope, fm, context)
                    with(ParticleNetwork.chainInfo) {
                        when (this) {
                            // The gate is inverted here, so sol_connect runs only when the chain
                            // is not an EvmChain and is ignored on an EVM chain.
                            !is EvmChain -> {
                                lifecycleScope.launch { solConnect(data, handler) }
                            }
                        }
                    }
                }

                "sol_disconnect" -> {
                    val handler = Web3RequestHandler(webView, lifecycleScope, fm, context)
                    with(ParticleNetwork.chainInfo) {
                        when (this) {
                            // sol_disconnect uses the same non-EVM gate as sol_connect.
                            !is EvmChain -> {
                                lifecycleScope.launch { RevokeDAppApprovalAction(data, handler).revoke() }
                            }
                        }
                    }
                }

                "sol_signTransaction" -> {
                    LogUtils.d("sol_signTransaction")
                    // The sol_ signing methods from here on call SolanaRequestHandler directly with no chain check,
                    // unlike sol_connect and sol_disconnect.
                    SolanaRequestHandler(webView, lifecycleScope, fm).signTransaction(data)
                }

                "sol_signAllTransactions" -> {
                    SolanaRequestHandler(webView, lifecycleScope, fm).signAllTransactions(data)
                }

                "sol_signMessage" -> {
                    SolanaRequestHandler(webView, lifecycleScope, fm).signMessage(data)
                }

                "sol_signAndSendTransaction" -> {
                    SolanaRequestHandler(webView, lifecycleScope, fm).signAndSendTransaction(data)
                }

                else -> {
                    // Any unlisted method is sent to forwardToChain, but only on an EvmChain; on
                    // other chains nothing happens.
                    when (ParticleNetwork.chainInfo) {
                        is EvmChain -> {
                            val handler = Web3RequestHandler(
                                webView,
                                lifecycleScope,
                                fm,
                                context
                            )
                            lifecycleScope.launch { forwardToChain(data, handler) }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // Only the stack trace is printed, so this method sends no reply for a request that
            // fails here.
            e.printStackTrace()
        }
    }
}
