/*
 * Exposes Biconomy smart-account operations to a Unity host through static entry points that take
 * JSON strings, decode them with Gson and call the Biconomy service registered on ParticleNetwork.
 * Initialization has to run first, because it sets up Biconomy mode and registers the service that
 * every other method looks up through getBiconomyService(). Quick queries return their answer
 * directly. Network work runs in a new IO coroutine and reports back through the
 * JavaCallUnityChannel singleton as a UnityCallBack success or failure. Batch sending makes a
 * connected wallet adapter act as the signer, so the service can ask it for signatures before it
 * returns the result to Unity.
 */
package network.particle.unity.module

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.alvalix.common.SignCallback
import com.alvalix.common.model.ConnectError
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import com.zendetor.base.ibiconomy.FeeMode
import com.zendetor.base.ibiconomy.FeeModeAuto
import com.zendetor.base.ibiconomy.FeeModeCustom
import com.zendetor.base.ibiconomy.FeeModeGasless
import com.zendetor.base.ibiconomy.MessageSigner
import com.zendetor.base.isSupportedERC4337
import com.zendetor.base.model.BiconomyVersion
import com.zendetor.erc4337.ParticleNetworkBiconomy
import com.zendetor.erc4337.biconomy.BiconomyService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.particle.biconomy_flutter.bridge.model.BiconomyInitData
import network.particle.biconomy_flutter.bridge.model.FeeQuotesParams
import network.particle.unity.JavaCallUnityChannel
import network.particle.unity.UnityBridgeConnect
import network.particle.unity.model.ChainData
import network.particle.unity.model.ConnectSignData
import network.particle.unity.model.UnityCallBack
import com.walletconnect.ChainHelper

object BiconomyBridge {

    @JvmStatic
    fun particleBiconomyInitialize(initParams: String) {
        LogUtils.d("init", initParams)
        val data = GsonUtils.fromJson(initParams, BiconomyInitData::class.java)
        // Only dAppKeys is read from the decoded data, and the version is always V100 whatever the
        // JSON holds.
        with(ParticleNetworkBiconomy) { ParticleNetwork.initBiconomyMode(
            data.dAppKeys,
            BiconomyVersion.V100
        ) }
        // Registering the service here is what lets the getBiconomyService() calls in the methods
        // below find it.
        ParticleNetwork.setBiconomyService(BiconomyService)
    }

    @JvmStatic
    fun isSupportChainInfo(chainParams: String): Boolean {
        LogUtils.d("setChainName", chainParams)
        val data = GsonUtils.fromJson(chainParams, ChainData::class.java)

        // chainName is required by the non-null assertion, so a null name fails and is caught
        // here. Any exception from the lookup or the support check gives false instead of reaching
        // Unity.
        return try {
            ChainHelper.createChainInfo(data.chainName!!, data.chainIdName!!).isSupportedERC4337()
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun isDeploy(eoaAddress: String) {
        // The method returns at once and the answer comes later through isDeployCallBack. Any
        // exception sends a failed callback carrying false, so Unity gets exactly one reply either
        // way.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val isDeploy = ParticleNetwork.getBiconomyService().isDeploy(eoaAddress)
                val json = GsonUtils.toJson(UnityCallBack.success(isDeploy))
                JavaCallUnityChannel.getInstance().isDeployCallBack(json)
            } catch (e: Exception) {
                val json = GsonUtils.toJson(UnityCallBack.failed(false))
                JavaCallUnityChannel.getInstance().isDeployCallBack(json)
            }
        }
    }

    @JvmStatic
    fun isBiconomyModeEnable() = try {
        ParticleNetwork.getBiconomyService().isBiconomyModeEnable()
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun enableBiconomyMode() {
        // This has no try block, unlike isBiconomyModeEnable, so exceptions from the service reach
        // the caller.
        ParticleNetwork.getBiconomyService().enableBiconomyMode()
    }

    @JvmStatic
    fun disableBiconomyMode() {
        ParticleNetwork.getBiconomyService().disableBiconomyMode()
    }

    @JvmStatic
    fun rpcGetFeeQuotes(feeQuotesParams: String) {
        LogUtils.d("rpcGetFeeQuotes", feeQuotesParams)
        // The parameters are decoded before the coroutine starts, so a parse error is thrown on
        // the calling thread and not reported through the callback.
        val params = GsonUtils.fromJson(feeQuotesParams, FeeQuotesParams::class.java)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val rpcOutput = ParticleNetwork
                    .getBiconomyService()
                    .rpcGetFeeQuotes(params.eoaAddress, params.transactions)

                LogUtils.d("rpcGetFeeQuotes", rpcOutput)

                // The RPC output carries its own success flag. Only a successful call sends
                // rpcOutput.result, and any other outcome is turned into a WebServiceError.
                if (rpcOutput.isSuccess){
                    val json = GsonUtils.toJson(UnityCallBack.success( rpcOutput.result))
                    JavaCallUnityChannel.getInstance().rpcGetFeeQuotesCallBack(json)
                } else {
                    // Missing fields fall back to defaults: a null error gives
                    // WebServiceError("failed", 10000), and a message with no code keeps the
                    // message with code 10000.
                    val json = GsonUtils.toJson(
                        UnityCallBack.failed(
                            WebServiceError(
                                rpcOutput.error?.errorMsg?: "failed",
                                rpcOutput.error?.code?: 10000
                            )
                        )
                    )
                    JavaCallUnityChannel.getInstance().rpcGetFeeQuotesCallBack(json)
                }
            } catch (e: Exception) {
                // Exceptions thrown by the call also use code 10000, carrying the exception
                // message or "failed" when it has none.
                val json = GsonUtils.toJson(
                    UnityCallBack.failed(
                        WebServiceError(
                            e.message?: "failed",
                            10000
                        )
                    )
                )
                JavaCallUnityChannel.getInstance().rpcGetFeeQuotesCallBack(json)
            }
        }
    }

    @JvmStatic
    fun adapterBatchSendTransactions(transactions: String) {
        LogUtils.d("batchSendTransactions", transactions)
        val data = GsonUtils.fromJson(transactions, ConnectSignData::class.java)

        // The adapter is chosen by both address and wallet type. With no match the method reports
        // Unauthorized and returns before any coroutine starts.
        val connectAdapter = UnityBridgeConnect.getConnectAdapter(data.publicAddress, data.walletType)

        if (connectAdapter == null) {
            val json = UnityCallBack.failed(ConnectError.Unauthorized())
            JavaCallUnityChannel.getInstance().adapterBatchSendTransactionsCallBack(json)
            return
        }

        // The fee mode maps as follows: no feeMode gives auto, "custom" gives custom and needs a
        // non-null feeQuote (the assertion throws here, on the calling thread), and "gasless"
        // gives gasless. Any other option string, such as "native", falls back to auto.
        val feeMode: FeeMode = when {
            data.feeMode == null -> FeeModeAuto()
            data.feeMode.option == "custom" -> FeeModeCustom(data.feeMode.feeQuote!!)
            data.feeMode.option == "gasless" -> FeeModeGasless()
            else -> FeeModeAuto()
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val biconomyService = ParticleNetwork.getBiconomyService()
                biconomyService.quickSendTransaction(
                    transactions = data.transactions,
                    feeMode = feeMode,
                    messageSigner = object : MessageSigner {
                        override fun signTypedData(
                            message: String,
                            callback: WebServiceCallback<SignOutput>
                        ) {
                            connectAdapter.signTypedData(
                                data.publicAddress,
                                message,
                                object : SignCallback {
                                    // The connect error's message and code are copied into a
                                    // WebServiceError, so the service sees the wallet's own
                                    // failure reason.
                                    override fun onError(error: ConnectError) {
                                        callback.failure(
                                            WebServiceError(
                                                error.message,
                                                error.code
                                            )
                                        )
                                    }

                                    override fun onSigned(signature: String) {
                                        callback.success(SignOutput(signature))
                                    }
                                })
                        }

                        // This is the same bridging as typed-data signing, but for plain message
                        // signing.
                        override fun signMessage(
                            message: String,
                            callback: WebServiceCallback<SignOutput>
                        ) {
                            connectAdapter.signMessage(
                                data.publicAddress,
                                message,
                                object : SignCallback {
                                    override fun onError(error: ConnectError) {
                                        callback.failure(
                                            WebServiceError(
                                                error.message,
                                                error.code
                                            )
                                        )
                                    }

                                    override fun onSigned(signature: String) {
                                        callback.success(SignOutput(signature))
                                    }
                                })
                        }

                        override fun eoaAddress(): String {
                            // The adapter's account that matched data.publicAddress (ignoring
                            // case) when the adapter was chosen, so the owner is the signer.
                            return connectAdapter.accounts.first { it.publicAddress.equals(data.publicAddress, true) }.publicAddress
                        }
                    },
                    sendCallback = object : WebServiceCallback<SignOutput> {
                        // Only the signature string from the output is sent to Unity.
                        override fun success(output: SignOutput) {
                            JavaCallUnityChannel.getInstance()
                                .adapterBatchSendTransactionsCallBack(UnityCallBack.success(output.signature))
                        }

                        // Failures reported by the service arrive here with their WebServiceError
                        // passed through unchanged.
                        override fun failure(errMsg: WebServiceError) {
                            JavaCallUnityChannel.getInstance()
                                .adapterBatchSendTransactionsCallBack(UnityCallBack.failed(errMsg))

                        }
                    }
                )
            } catch (e: Exception) {
                // Only exceptions thrown while the call is being made land here. They are reported
                // with the plain string "failed", without an error code.
                e.printStackTrace()
                JavaCallUnityChannel.getInstance()
                    .adapterBatchSendTransactionsCallBack(UnityCallBack.failed("failed"))
            }
        }
    }
}
