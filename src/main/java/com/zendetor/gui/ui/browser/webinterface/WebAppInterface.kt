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
import com.walletconnect.a3
import com.walletconnect.b3
import com.walletconnect.c3
import com.walletconnect.e3
import com.walletconnect.jd
import com.walletconnect.kd
import com.walletconnect.ld
import com.walletconnect.v2
import com.walletconnect.w2
import com.walletconnect.x2
import com.walletconnect.y2
import com.walletconnect.z2
import com.web3.browser.data.RequestData
import kotlinx.coroutines.CoroutineScope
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
                "personal_sign" -> c3(
                    webView,
                    lifecycleScope,
                    fm,
                    context
                ).c(
                    data
                )

                "eth_requestAccounts" -> {
                    val w3 = c3(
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
                                w3.b.launch(block = b3(data, w3, null) as suspend CoroutineScope.() -> Unit)
                            }
                        }
                    }

                }

                "wallet_addEthereumChain" -> c3(
                    webView,
                    lifecycleScope,
                    fm,
                    context
                ).d(
                    data
                )

                "wallet_switchEthereumChain" -> c3(
                    webView,
                    lifecycleScope,
                    fm,
                    context
                ).d(
                    data
                )

                "eth_sendTransaction" -> c3(
                    webView,
                    lifecycleScope,
                    fm,
                    context
                ).a(
                    data
                )

                "eth_chainId" -> {
                    val w3 = c3(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    // eth_chainId, eth_blockNumber, eth_getBalance, eth_estimateGas and
                    // eth_getBlockByNumber launch with no chain check, so they run even when the
                    // current chain is not an EvmChain.
                    w3.b.launch(block = y2(data, w3, null) as suspend CoroutineScope.() -> Unit)

                }

                "eth_blockNumber" -> {
                    val w3 = c3(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    w3.b.launch(block = x2(data, w3, null) as suspend CoroutineScope.() -> Unit)

                }

                "eth_accounts" -> {
                    val w3 = c3(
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
                                w3.b.launch(block = w2(data, w3, null) as suspend CoroutineScope.() -> Unit)
                            }
                        }
                    }

                }

                "eth_getBalance" -> {
                    val w3 = c3(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    w3.b.launch(block = z2(data, w3, null) as suspend CoroutineScope.() -> Unit)

                }

                "eth_estimateGas" -> {
                    val w3 = c3(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    w3.b.launch(block = v2(data, w3, null) as suspend CoroutineScope.() -> Unit)

                }

                "eth_signTypedData_v1" -> c3(
                    webView,
                    lifecycleScope,
                    fm,
                    context
                ).a(
                    SignTypedDataVersion.V1,
                    data
                )

                "eth_signTypedData_v3" -> c3(
                    webView,
                    lifecycleScope,
                    fm,
                    context
                ).a(
                    SignTypedDataVersion.V3,
                    data
                )

                "eth_signTypedData_v4", "eth_signTypedData" -> c3(
                    webView,
                    lifecycleScope,
                    fm,
                    context
                ).b(
                    data
                )

                "eth_getBlockByNumber" -> {
                    val w3 = c3(
                        webView,
                        lifecycleScope,
                        fm,
                        context
                    )
                    w3.b.launch(block = a3(data, w3, null) as suspend CoroutineScope.() -> Unit)

                }

                "sol_connect" -> {
                    // Unlike c3, ld is built without the Activity.
                    val w3 = ld(webView, lifecycleScope, fm)
                    with(ParticleNetwork.chainInfo) {
                        when (this) {
                            // The gate is inverted here, so sol_connect runs only when the chain
                            // is not an EvmChain and is ignored on an EVM chain.
                            !is EvmChain -> {
                                w3.b.launch(block = jd(data, w3, null) as suspend CoroutineScope.() -> Unit)
                            }
                        }
                    }
                }

                "sol_disconnect" -> {
                    val w3 = ld(webView, lifecycleScope, fm)
                    with(ParticleNetwork.chainInfo) {
                        when (this) {
                            // sol_disconnect uses the same non-EVM gate as sol_connect.
                            !is EvmChain -> {
                                w3.b.launch(block = kd(data, w3, null) as suspend CoroutineScope.() -> Unit)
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
                            val w3 = c3(
                                webView,
                                lifecycleScope,
                                fm,
                                context
                            )
                            w3.b.launch(block = e3(data, w3, null) as suspend CoroutineScope.() -> Unit)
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
