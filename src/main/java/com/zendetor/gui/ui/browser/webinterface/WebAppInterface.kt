/*
 * Takes JSON requests from page JavaScript through postRequest, parses each into RequestData with
 * the shared Gson, and dispatches on payload.method. Every request builds a fresh c3 for names
 * without the sol_ prefix, or an ld for sol_ names, from the same WebView, lifecycle scope and
 * FragmentManager, plus the Activity for c3. The branch then either calls one of that object's
 * methods directly or launches a matching block on its b property. Several branches read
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
import com.walletconnect.ld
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

            // Names are matched exactly and case-sensitively: "eth_chainId" reaches y2, but
            // "ETH_CHAINID" falls to else. wallet_addEthereumChain and wallet_switchEthereumChain
            // share c3.d, eth_signTypedData_v1 and _v3 pass their version to c3.a, and
            // eth_signTypedData_v4 and plain eth_signTypedData both use c3.b.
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
                    val w3 = Web3RequestHandler(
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
                                // The third constructor argument is null, and the cast makes the
                                // object the suspend receiver block that launch expects; an object
                                // of another type would throw ClassCastException, which the outer
                                // catch prints and drops.
                                lifecycleScope.launch { ethRequestAccounts(data, w3) }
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
                    val w3 = Web3RequestHandler(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    // eth_chainId, eth_blockNumber, eth_getBalance, eth_estimateGas and
                    // eth_getBlockByNumber launch with no chain check, so they run even when the
                    // current chain is not an EvmChain.
                    lifecycleScope.launch { ethChainId(data, w3) }

                }

                "eth_blockNumber" -> {
                    val w3 = Web3RequestHandler(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    lifecycleScope.launch { forwardToChain(data, w3) }

                }

                "eth_accounts" -> {
                    val w3 = Web3RequestHandler(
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
                                lifecycleScope.launch { ethAccounts(data, w3) }
                            }
                        }
                    }

                }

                "eth_getBalance" -> {
                    val w3 = Web3RequestHandler(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    lifecycleScope.launch { EthBalanceResponder(data, w3).respond() }

                }

                "eth_estimateGas" -> {
                    val w3 = Web3RequestHandler(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    lifecycleScope.launch { forwardToChain(data, w3) }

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
                    val w3 = Web3RequestHandler(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    lifecycleScope.launch { forwardToChain(data, w3) }

                }

                "sol_connect" -> {
                    // The Solana connect answers through the same reply channel as the EVM requests.
                    val w3 = Web3RequestHandler(webView, lifecycleScope, fm, context)
                    with(ParticleNetwork.chainInfo) {
                        when (this) {
                            // The gate is inverted here, so sol_connect runs only when the chain
                            // is not an EvmChain and is ignored on an EVM chain.
                            !is EvmChain -> {
                                lifecycleScope.launch { solConnect(data, w3) }
                            }
                        }
                    }
                }

                "sol_disconnect" -> {
                    val w3 = Web3RequestHandler(webView, lifecycleScope, fm, context)
                    with(ParticleNetwork.chainInfo) {
                        when (this) {
                            // sol_disconnect uses the same non-EVM gate as sol_connect.
                            !is EvmChain -> {
                                lifecycleScope.launch { RevokeDAppApprovalAction(data, w3).revoke() }
                            }
                        }
                    }
                }

                "sol_signTransaction" -> {
                    LogUtils.d("sol_signTransaction")
                    // The sol_ signing methods from here on call ld directly with no chain check,
                    // unlike sol_connect and sol_disconnect.
                    ld(webView, lifecycleScope, fm).d(data)
                }

                "sol_signAllTransactions" -> {
                    ld(webView, lifecycleScope, fm).a(data)
                }

                "sol_signMessage" -> {
                    ld(webView, lifecycleScope, fm).c(data)
                }

                "sol_signAndSendTransaction" -> {
                    ld(webView, lifecycleScope, fm).b(data)
                }

                else -> {
                    // Any unlisted method is sent to the e3 block, but only on an EvmChain; on
                    // other chains nothing happens.
                    when (ParticleNetwork.chainInfo) {
                        is EvmChain -> {
                            val w3 = Web3RequestHandler(
                                webView,
                                lifecycleScope,
                                fm,
                                context
                            )
                            lifecycleScope.launch { forwardToChain(data, w3) }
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
