/*
 * Builds JSON-RPC requests for ERC-4337 smart-account operations and sends them through a Retrofit
 * API. It also drives the full "quick send" flow. Every rpc* method wraps its arguments in a
 * ReqBody with the current chain id, a fresh request id, the version string and a method name. The
 * params list always starts with the current mode version. quickSendTransaction picks a path by
 * fee mode. A custom quote or the first native-token quote goes through sendWithFeeQuote, while
 * gasless creates a user operation and hands it to signAndSendUserOp. Every outcome reaches the caller
 * through callback helpers run on the main dispatcher.
 */
package com.zendetor.erc4337.biconomy

import com.blankj.utilcode.util.GsonUtils
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ChainInfo
import com.zendetor.base.data.GaslessTransaction
import com.zendetor.base.data.ReqBody
import com.zendetor.base.data.RpcOutput
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WalletTransaction
import com.zendetor.base.data.WalletUserOp
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.ibiconomy.FeeMode
import com.zendetor.base.ibiconomy.FeeModeCustom
import com.zendetor.base.ibiconomy.FeeModeGasless
import com.zendetor.base.ibiconomy.IBiconomyService
import com.zendetor.base.ibiconomy.MessageSigner
import com.zendetor.base.interceptor.BasicAuthInterceptor
import com.zendetor.base.model.Erc4337FeeQuote
import com.zendetor.base.model.SmartAccountInfo
import com.zendetor.base.utils.HexUtils
import com.zendetor.base.utils.MetaTool
import com.zendetor.base.utils.NetworkUtil
import com.zendetor.base.utils.json2Map
import com.zendetor.base.isEvmNativeAddress
import com.zendetor.base.isSupportedERC4337
import com.zendetor.erc4337.utils.ERC4337Utils

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * As a Kotlin object, its init block runs once, on first access. The project UUID and client ID
 * are read at that moment and kept in the interceptor, so later changes to them do not reach this
 * client.
 */
object BiconomyService : IBiconomyService {

    private const val RPC_VERSION = "2.0"

    /**
     * Assigned once in init and shared by every rpc* call.
     */
    private val biconomyApi: BiconomyApi

    init {
        // newBuilder copies the shared client's settings, so adding the auth interceptor here
        // affects only this copy and not the shared client.
        val builder = NetworkUtil.getOkHttpClient().newBuilder()
        builder.addInterceptor(
            BasicAuthInterceptor(
                ParticleNetwork.getProjectUUID(), ParticleNetwork.getProjectClientID()
            )
        )
        val client: OkHttpClient = builder.build()
        biconomyApi = NetworkUtil.getRetrofit(
            MetaTool.getMetaData(ParticleNetwork.context, "particle.network.rpc_url").ifEmpty { "https://rpc.particle.network" }, client
        ).create(BiconomyApi::class.java)
    }

    /**
     * The whole address list goes in one request, with params shaped as [modeVersion,
     * eoaAddresses].
     */
    override suspend fun rpcGetSmartAccount(eoaAddresses: List<String>): RpcOutput<List<SmartAccountInfo>> {
        // Each call gets a new random UUID as its JSON-RPC id, so no two requests share an id.
        val reqBody = ReqBody(
            ParticleNetwork.chainId,
            UUID.randomUUID().toString(),
            RPC_VERSION,
            BiconomyReqBodyMethod.particleBiconomyGetSmartAccount.value,
            listOf(getBiconomyModeVersion(), eoaAddresses)
        )
        return biconomyApi.particleBiconomyGetSmartAccount(reqBody)
    }

    override suspend fun rpcGetFeeQuotes(
        eoaAddress: String,
        transactions: List<String>
    ): RpcOutput<ArrayList<Erc4337FeeQuote>> {
        // Each transaction arrives as 0x-prefixed hex of JSON text. Decoding it and parsing it to
        // a map makes it serialize as a nested JSON object rather than as a string.
        val transactionList = transactions.map {
            json2Map(HexUtils.decodeWithPrefix(it))
        }
        val reqBody = ReqBody(
            ParticleNetwork.chainId,
            UUID.randomUUID().toString(),
            RPC_VERSION,
            BiconomyReqBodyMethod.particleBiconomyGetFeeQuotes.value,
            listOf(getBiconomyModeVersion(), eoaAddress, transactionList)
        )
        return biconomyApi.particleBiconomyGetFeeQuotes(reqBody)
    }

    /**
     * Returns the raw body instead of RpcOutput, because sendWithFeeQuote parses it by hand to
     * tell an "error" member from a "result" member.
     */
    override suspend fun rpcCreateUserPaidTransaction(
        eoaAddress: String,
        transactions: List<String>,
        erc4337FeeQuote: Erc4337FeeQuote
    ): ResponseBody {
        val transactionList = transactions.map {
            json2Map(HexUtils.decodeWithPrefix(it))
        }
        val reqBody = ReqBody(
            ParticleNetwork.chainId,
            UUID.randomUUID().toString(),
            RPC_VERSION,
            BiconomyReqBodyMethod.particleBiconomyCreateUserPaidTransaction.value,
            listOf(getBiconomyModeVersion(), eoaAddress, transactionList, erc4337FeeQuote)
        )
        return biconomyApi.particleBiconomyCreateUserPaidTransaction(reqBody)
    }

    /**
     * The signature is expected to come from signing the typed data that
     * rpcCreateUserPaidTransaction returned for this walletTransaction.
     */
    override suspend fun rpcSendUserPaidTransaction(
        eoaAddress: String,
        walletTransaction: WalletTransaction,
        signature: String
    ): RpcOutput<String> {
        val reqBody = ReqBody(
            ParticleNetwork.chainId,
            UUID.randomUUID().toString(),
            RPC_VERSION,
            BiconomyReqBodyMethod.particleBiconomySendUserPaidTransaction.value,
            listOf(getBiconomyModeVersion(), eoaAddress, walletTransaction, signature)
        )
        return biconomyApi.particleBiconomySendUserPaidTransaction(reqBody)
    }

    override suspend fun rpcCreateGaslessTransaction(
        eoaAddress: String,
        transactions: List<String>
    ): RpcOutput<GaslessTransaction> {
        // Throws when the current chain has no key. quickSendTransaction checks the key before
        // calling, so on that path the failure goes to the callback. A direct caller gets the
        // exception instead.
        val apiKey = ERC4337Utils.getERC4337ApiKey(ParticleNetwork.chainId)
            ?: throw RuntimeException("No API Key,call ParticleNetwork.initBiconomyMode set it ")

        val transactionList = transactions.map {
            json2Map(HexUtils.decodeWithPrefix(it))
        }
        val reqBody = ReqBody(
            ParticleNetwork.chainId,
            UUID.randomUUID().toString(),
            RPC_VERSION,
            BiconomyReqBodyMethod.particleBiconomyCreateGaslessTransaction.value,
            listOf(getBiconomyModeVersion(), eoaAddress, transactionList, apiKey)
        )
        return biconomyApi.particleBiconomyCreateGaslessTransaction(reqBody)
    }

    override suspend fun isDeploy(eoaAddress: String): Boolean {
        try {
            // A first lookup that reports deployed ends the check early.
            val smartAccountInfo = getSmartAccount(eoaAddress)
            if (smartAccountInfo?.isDeployed == true) {
                return true
            }
            // Otherwise a second lookup runs with the extra argument set to true, and its answer
            // decides.
            val smartAccountInfoNew = ERC4337Utils.getSmartAccount(eoaAddress, true)
            return smartAccountInfoNew?.isDeployed == true
        } catch (exception: Exception) {
            exception.printStackTrace()
            return false
        }
    }

    override suspend fun deployWalletContract(
        messageSigner: MessageSigner,
        feeMode: FeeMode
    ) {
    }

    override suspend fun quickSendTransaction(
        transactions: List<String>,
        feeMode: FeeMode,
        messageSigner: MessageSigner,
        sendCallback: WebServiceCallback<SignOutput>
    ) {
        try {
            // An empty list is reported without any network call.
            if (transactions.isEmpty()) {
                withContext(Dispatchers.Main) { emptyTransactionsFailure(sendCallback) }
                return
            }
            // A custom fee mode uses the quote exactly as given and skips fetching quotes.
            if (feeMode is FeeModeCustom) {

                val erc4337FeeQuote = feeMode.erc4337FeeQuote
                sendWithFeeQuote(
                    messageSigner,
                    transactions,
                    erc4337FeeQuote,
                    sendCallback
                )
            } else if (feeMode is FeeModeGasless) {
                // When the key is missing, the elvis branch returns from quickSendTransaction
                // itself after noApiKeyFailure has run on the main dispatcher.
                val apiKey = ERC4337Utils.getERC4337ApiKey(ParticleNetwork.chainId)
                    ?: return withContext(Dispatchers.Main) { noApiKeyFailure(sendCallback) }
                val rpcOutputGasless = rpcCreateGaslessTransaction(
                    messageSigner.eoaAddress(),
                    transactions
                )
                if (rpcOutputGasless.isSuccess) {
                    val gaslessTransaction = rpcOutputGasless.result
                    val userOp = gaslessTransaction.userOp
                    val userOpHash = gaslessTransaction.userOpHash
                    // The same apiKey read above is passed on, so the later send uses the key that
                    // was checked here.
                    withContext(Dispatchers.Main) {
                        signAndSendUserOp(
                            messageSigner, userOpHash, userOp, apiKey, sendCallback
                        )
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        rpcResponseFailure(sendCallback, rpcOutputGasless)
                    }
                }

            } else {
                // The default path fetches quotes and keeps only those whose token address is the
                // native one. The first match wins. For example, quotes [tokenA, native1, native2]
                // lead to native1.
                val rpcOutputFeeQuotes = rpcGetFeeQuotes(
                    messageSigner.eoaAddress(),
                    transactions
                )
                if (rpcOutputFeeQuotes.isSuccess) {
                    val quotes = rpcOutputFeeQuotes.result
                    val nativeQuotes = quotes.filter {
                        it.address.isEvmNativeAddress()
                    }
                    // A successful quote call can still yield no native quote, and that case goes
                    // to reportFeeQuoteFailure, which differs from a failed call.
                    if (nativeQuotes.isNotEmpty()) {
                        sendWithFeeQuote(
                            messageSigner,
                            transactions,
                            nativeQuotes[0],
                            sendCallback
                        )
                    } else {
                        withContext(Dispatchers.Main) {
                            reportFeeQuoteFailure(
                                sendCallback,
                                rpcOutputFeeQuotes
                            )
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        reportFeeQuoteRpcFailure(
                            sendCallback,
                            rpcOutputFeeQuotes
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                reportSendException(sendCallback, e)
            }
        }
    }

    /**
     * Runs create, then parse, then sign. Only the signing hand-off runs on the main dispatcher,
     * while the network call and parsing stay on the caller's context.
     */
    private suspend fun sendWithFeeQuote(
        messageSigner: MessageSigner,
        transactions: List<String>,
        nativeFeeQuote: Erc4337FeeQuote,
        sendCallback: WebServiceCallback<SignOutput>
    ) {
        val transactionOutputUserPaid = rpcCreateUserPaidTransaction(
            messageSigner.eoaAddress(),
            transactions,
            nativeFeeQuote
        )

        // string() reads and consumes the whole body, so it is read once and everything after
        // works on jsonObject.
        val jsonObject = JSONObject(transactionOutputUserPaid.string())

        // The presence of an "error" member decides the outcome, whether or not a "result" is also
        // present.
        if (jsonObject.opt("error") != null) {
            val errorMsg = jsonObject.getJSONObject("error").optString("message")
            val errorCode = jsonObject.getJSONObject("error").optInt("code")
            withContext(Dispatchers.Main) {
                reportMessageFailure(
                    sendCallback, errorMsg, errorCode
                )
            }
            return
        }

        // getJSONObject throws when "result" or any nested member is missing, and
        // quickSendTransaction's catch turns that into reportSendException.
        val result = jsonObject.getJSONObject("result")
        val walletTransaction = GsonUtils.fromJson(
            result.getJSONObject("walletTransaction").toString(),
            WalletTransaction::class.java
        )
        // The typed data JSON text is turned into its UTF-8 bytes and then into 0x-prefixed hex,
        // which is the form handed to the signer.
        val typeData = result.getJSONObject("typedData").toString()
        val typeDataSign = HexUtils.encodeWithPrefix(typeData.toByteArray())
        // sign
        withContext(Dispatchers.Main) {
            signFeeQuoteMessage(
                messageSigner, typeDataSign, walletTransaction, sendCallback
            )
        }
    }

    override suspend fun quickSendTransaction(
        transaction: String,
        feeMode: FeeMode,
        messageSigner: MessageSigner,
        sendCallback: WebServiceCallback<SignOutput>
    ) {
        // A single transaction is wrapped in a one-item list, so both overloads share one flow.
        quickSendTransaction(listOf(transaction), feeMode, messageSigner, sendCallback)
    }

    override fun enableBiconomyMode() {
        // This flips the state that isBiconomyModeEnable reads back.
        ERC4337Utils.enable4337()
    }

    override fun disableBiconomyMode() {
        ERC4337Utils.disable4337()
    }

    /**
     * Delegates to the one-argument lookup, which is the first of the two lookups isDeploy uses.
     */
    override suspend fun getSmartAccount(eoaAddress: String): SmartAccountInfo? {
        return ERC4337Utils.getSmartAccount(eoaAddress)
    }

    override fun getSmartAccountSync(eoaAddress: String): SmartAccountInfo? {
        return ERC4337Utils.getSmartAccountSync(eoaAddress)
    }

    override fun getSmartAddress(eoaAddress: String): String? {
        return ERC4337Utils.getSmartAddress(eoaAddress)
    }

    override suspend fun getSmartAccounts(eoaAddresses: List<String>): List<SmartAccountInfo> {
        return ERC4337Utils.getSmartAccounts(eoaAddresses)
    }

    override fun isSupportChainInfo(chainInfo: ChainInfo): Boolean {
        // Decides per chain, while getSupportChainInfos returns the full supported list from
        // ParticleNetwork.
        return chainInfo.isSupportedERC4337()
    }

    override fun getSupportChainInfos(): List<ChainInfo> {
        return ParticleNetwork.supportedERC4337ChainInfos
    }

    /**
     * Sends a user operation from rpcCreateGaslessTransaction together with the dapp key, with
     * params shaped as [modeVersion, eoaAddress, userOp, dappApiKey].
     */
    override suspend fun rpcSendGaslessTransaction(
        eoaAddress: String,
        userOp: WalletUserOp,
        dappApiKey: String
    ): RpcOutput<String> {
        val reqBody = ReqBody(
            ParticleNetwork.chainId,
            UUID.randomUUID().toString(),
            RPC_VERSION,
            BiconomyReqBodyMethod.particleBiconomySendGaslessTransaction.value,
            listOf(getBiconomyModeVersion(), eoaAddress, userOp, dappApiKey)
        )
        return biconomyApi.particleBiconomySendGaslessTransaction(reqBody)
    }

    override fun isBiconomyModeEnable(): Boolean {
        return ERC4337Utils.is4337Enabled()
    }

    /**
     * Read fresh on every call, so a change of mode affects the next request without rebuilding
     * biconomyApi.
     */
    private fun getBiconomyModeVersion() = ERC4337Utils.getERC4337ModeVersion().value
}
