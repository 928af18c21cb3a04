/*
 * The connect adapter for outside wallet apps over wallet-connect (EVM chains); each subclass names
 * one wallet. Sessions the wallets approve are kept in the session store, so they survive a restart.
 */
package com.wallet.connect.adapter

import android.content.Intent
import android.net.Uri
import com.alvalix.common.AddETHChainCallback
import com.alvalix.common.AddEthereumChainParameter
import com.alvalix.common.ConnectCallback
import com.alvalix.common.ConnectConfig
import com.alvalix.common.ConnectManager
import com.alvalix.common.DisconnectCallback
import com.alvalix.common.IConnectAdapter
import com.alvalix.common.NativeCurrency
import com.alvalix.common.RequestCallback
import com.alvalix.common.SignAllCallback
import com.alvalix.common.SignCallback
import com.alvalix.common.SwitchETHChainCallback
import com.alvalix.common.TransactionCallback
import com.alvalix.common.eip4361.Eip4361Message
import com.alvalix.common.model.Account
import com.alvalix.common.model.ChainType
import com.alvalix.common.model.ConnectError
import com.google.gson.Gson
import com.wallet.connect.adapter.model.MobileWCWallet
import com.wallet.connect.adapter.model.MobileWCWalletName
import com.walletconnect.android.CoreClient
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignClient
import com.zendetor.base.ChainInfo
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import com.zendetor.base.getRpcUrl
import com.zendetor.base.ibiconomy.FeeMode
import com.zendetor.base.ibiconomy.MessageSigner
import com.zendetor.base.model.EIP1559TransactionData
import com.zendetor.base.model.EVMTransactionUtil
import com.zendetor.base.model.Eth
import com.zendetor.base.model.LegacyTransactionData
import com.zendetor.base.utils.HexUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.p2p.solanaj.core.ITransactionData
import org.teldevo.Session
import org.teldevo.dapp.domain.ParticleSignDappDelegate
import org.teldevo.impls.PrefsWCSessionStore
import org.teldevo.impls.WCSessionStore

/**
 * connect proposes a session for the supported chains on a new pairing, whose URI is opened in the
 * wallet app (or shown from qrUri as a QR code). The other calls go as requests over the session
 * that holds the address; the wallet's answer comes back through
 * ParticleSignDappDelegate.wcEventModels and is handed to the callback on the main thread.
 */
abstract class BaseWalletConnectAdapter : IConnectAdapter {

    /**
     * Stored with every session this adapter creates, and used to pick this adapter's sessions
     * back out of the shared store, so sessions that another wallet's adapter approved are never
     * seen here.
     */
    abstract val mobileWalletType: MobileWCWalletName

    /** The wallet app that pairing URIs are opened in; null for an adapter that shows a QR code. */
    open val mobileWallet: MobileWCWallet? = null

    /**
     * Only EVM is listed; the namespaces proposed in connect carry EVM chain ids alone.
     */
    override val supportChains: List<ChainType> = listOf(ChainType.EVM)

    /** The pairing URI of the latest connect. */
    var qrUri: String = ""
        /**
         * Set at the start of each connect, before the proposal is sent, so a QR screen reading it
         * right after connect gets the new pairing.
         */
        private set

    /** Collects the answer to the latest request; it ends once that answer is handled. */
    private var job: Job? = null

    /**
     * Read again from the session store on each access. Addresses found in several sessions of
     * this wallet appear once.
     */
    override val accounts: List<Account>
        get() = sessions().flatMap { it.accounts }.distinct().map { Account(it) }

    /**
     * Every call builds a store from the current context (see sessionStore) and lists all wallets'
     * sessions before filtering.
     */
    private fun sessions(): List<WCSessionStore.State> =
        sessionStore.list().filter { it.walletName == mobileWalletType }

    /**
     * Addresses are compared ignoring case, so 0xAB… and 0xab… find the same session; when several
     * sessions hold the address, the first listed wins.
     */
    private fun session(publicAddress: String): WCSessionStore.State? =
        sessions().firstOrNull { state -> state.accounts.any { it.equals(publicAddress, true) } }

    /**
     * config is not read; every connect makes a fresh pairing and proposal.
     */
    override fun <T : ConnectConfig> connect(config: T?, callback: ConnectCallback) {
        val pairing = CoreClient.Pairing.create()
        qrUri = pairing.uri
        // Without a configured list only the current chain is proposed; a chain id of 137 becomes
        // the entry "Eth.chain:137".
        val chains = (ConnectManager.walletConnectSupportChains ?: listOf(ConnectManager.chainInfo))
            .map { "${Eth.chain}:${it.chainId.value()}" }
        val namespaces = mapOf(Eth.chain to Sign.Model.Namespace.Proposal(chains, METHODS, EVENTS))
        // Subscribed before the proposal leaves, so the wallet's answer cannot pass unseen.
        val collector = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            // Only the approval or rejection for this pairing's topic ends the wait; events for
            // other pairings or requests are skipped.
            val event = ParticleSignDappDelegate.wcEventModels.first {
                (it is Sign.Model.ApprovedSession && it.pairingTopic == pairing.topic) ||
                    (it is Sign.Model.RejectedSession && it.pairingTopic == pairing.topic)
            }
            if (event is Sign.Model.ApprovedSession) {
                // Accounts from every approved namespace are merged, each in the form
                // namespace:chain:address.
                val caip10Accounts = event.namespaces.values.flatMap { it.accounts }
                // For an account a:1:0xAb the address is 0xAb; the same address approved on
                // several chains is kept once.
                val addresses = caip10Accounts.map { it.substringAfterLast(":") }.distinct()
                // The state is keyed by the session topic, not the pairing topic, and records
                // distinct chain ids taken from the middle part, so a:1:0xAb and a:137:0xAb give
                // chains 1 and 137.
                sessionStore.store(
                    event.topic,
                    WCSessionStore.State(
                        event.topic,
                        caip10Accounts.map { it.split(":")[1].toLong() }.distinct(),
                        mobileWalletType,
                        addresses,
                        event.metaData,
                        event.namespaces,
                        System.currentTimeMillis()
                    )
                )
                // Only the first address is reported; first() expects the approval to carry at
                // least one account.
                callback.onConnected(Account(addresses.first()))
            } else if (event is Sign.Model.RejectedSession) {
                // The wallet's rejection reason is passed on under EIP-1193's user-rejected code.
                callback.onError(ConnectError.Custom(USER_REJECTED, event.reason))
            }
        }
        // onSuccess only means the proposal left; the outcome arrives through the collector. On
        // failure the collector is cancelled so it stops waiting for an answer that will not come.
        SignClient.connect(
            Sign.Params.Connect(namespaces, pairing),
            onSuccess = { openWallet(pairing.uri) },
            onError = {
                collector.cancel()
                callback.onError(ConnectError.Custom(SDK_ERROR, it.throwable.message ?: "connect failed"))
            }
        )
    }

    /** Opens the pairing URI in the wallet app: "<scheme>://wc?uri=..." (or "<scheme>?uri=..."). */
    private fun openWallet(uri: String) {
        // With no wallet app the URI is not opened, and the pairing can only be reached through
        // qrUri.
        val scheme = mobileWallet?.scheme ?: return
        val link = (if (scheme.contains("://")) "$scheme?uri=" else "$scheme://wc?uri=") + Uri.encode(uri)
        // FLAG_ACTIVITY_NEW_TASK lets the view intent start from a context that is not an
        // activity.
        ConnectManager.context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun disconnect(publicAddress: String, callback: DisconnectCallback) {
        // An address held by no session of this wallet fails at once, and nothing is sent.
        val session = session(publicAddress) ?: return callback.onError(ConnectError.Unauthorized())
        // The stored session is removed only after the wallet side confirms; on error it stays in
        // the store and its addresses still show in accounts.
        SignClient.disconnect(
            Sign.Params.Disconnect(session.topic),
            onSuccess = {
                sessionStore.remove(session.topic)
                callback.onDisconnected()
            },
            onError = { callback.onError(ConnectError.Custom(SDK_ERROR, it.throwable.message ?: "disconnect failed")) }
        )
    }

    /**
     * True only while a stored session of this wallet holds the address, case ignored; the relay
     * is not asked.
     */
    override fun connected(publicAddress: String): Boolean = session(publicAddress) != null

    /**
     * Text is turned into bytes, each formatted by SignMessageByteFormatter and joined behind a 0x
     * prefix. Text that already starts with 0x is taken as hex and sent unchanged.
     */
    override fun signMessage(publicAddress: String, message: String, callback: SignCallback) {
        // personal_sign takes the message as 0x hex; text is encoded, hex is sent as it is.
        val hexMessage = if (message.startsWith("0x")) message else
            message.toByteArray().joinToString(separator = "", prefix = "0x", transform = SignMessageByteFormatter)
        // personal_sign takes the message first and the address second.
        request(publicAddress, "personal_sign", listOf(hexMessage, publicAddress), callback::onError,
            { SignMessageFailureLog(it).execute() }) { response -> handleSignResponse(response, callback) }
    }

    /**
     * A result and an error answer go to separate handlers; both end on the given callback.
     */
    private fun handleSignResponse(response: Sign.Model.SessionRequestResponse, callback: SignCallback) {
        when (val result = response.result) {
            is Sign.Model.JsonRpcResponse.JsonRpcResult -> SignMessageSuccessCallback(callback, result).execute()
            is Sign.Model.JsonRpcResponse.JsonRpcError -> SignMessageErrorCallback(callback, result).execute()
        }
    }

    /**
     * The EIP-4361 text is signed like any other message, so it is hex-encoded and sent as
     * personal_sign.
     */
    override fun login(publicAddress: String, message: Eip4361Message, callback: SignCallback) {
        signMessage(publicAddress, message.toMessage(), callback)
    }

    /**
     * Every call throws; signatures made through these wallets cannot be checked here.
     */
    override fun verify(publicAddress: String, signedMessage: String, originalMessage: String): Boolean {
        throw UnsupportedOperationException("verify is not supported by wallet-connect adapters")
    }

    /**
     * The string is taken as 0x hex of the transaction's JSON and decoded before the request is
     * built.
     */
    override fun signTransaction(publicAddress: String, transaction: String, callback: SignCallback) {
        signTransaction(publicAddress, parseTransaction(transaction), callback)
    }

    /**
     * The wallet gets one parameter, the transaction in the form createTxData builds.
     */
    override fun signTransaction(publicAddress: String, transaction: ITransactionData, callback: SignCallback) {
        request(publicAddress, "eth_signTransaction", listOf(createTxData(transaction)), callback::onError,
            { SignMessageFailureLog(it).execute() }) { response -> handleSignResponse(response, callback) }
    }

    override fun signAndSendTransaction(publicAddress: String, transaction: String, callback: TransactionCallback) {
        signAndSendTransaction(publicAddress, parseTransaction(transaction), callback)
    }

    /**
     * The wallet sends the transaction itself; its result text is handed on as the transaction
     * hash.
     */
    override fun signAndSendTransaction(publicAddress: String, transaction: ITransactionData, callback: TransactionCallback) {
        request(publicAddress, "eth_sendTransaction", listOf(createTxData(transaction)), callback::onError,
            { SendTransactionFailureLog(it).execute() }) { response ->
            when (val result = response.result) {
                is Sign.Model.JsonRpcResponse.JsonRpcResult -> callback.onTransaction(result.result)
                is Sign.Model.JsonRpcResponse.JsonRpcError -> SendTransactionErrorCallback(callback, result).execute()
            }
        }
    }

    /**
     * With a fee mode while smart-account mode is on, the smart-account service sends the
     * transaction and this wallet signs for it; otherwise the wallet sends it itself.
     */
    override fun signAndSendTransaction(
        publicAddress: String,
        transaction: String,
        feeMode: FeeMode?,
        callback: TransactionCallback
    ) {
        // Both a fee mode and the enabled smart-account mode are needed; lacking either, the plain
        // wallet send is used and feeMode is dropped.
        if (feeMode == null || !ParticleNetwork.isBiconomyModeEnable()) {
            signAndSendTransaction(publicAddress, transaction, callback)
            return
        }
        // A fresh IO scope is made for each call, outside the shared scope, and the job field does
        // not track it.
        CoroutineScope(Dispatchers.IO).launch {
            ParticleNetwork.getBiconomyService().quickSendTransaction(
                transaction,
                feeMode,
                messageSigner(publicAddress),
                object : WebServiceCallback<SignOutput> {
                    // The signature field of the service's output is what the caller receives as
                    // its transaction result.
                    override fun success(output: SignOutput) {
                        callback.onTransaction(output.signature)
                    }

                    // The service's code and message become a custom error unchanged.
                    override fun failure(errMsg: WebServiceError) {
                        callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
                    }
                }
            )
        }
    }

    /** The signer the smart-account service uses: this wallet, for publicAddress. */
    private fun messageSigner(publicAddress: String) = object : MessageSigner {
        // The smart account's owner is reported as this wallet's address.
        override fun eoaAddress(): String = publicAddress

        // When the service asks for a signature it comes back through this adapter as a
        // personal_sign request to the wallet app, so the user approves it there.
        override fun signMessage(message: String, callback: WebServiceCallback<SignOutput>) {
            signMessage(publicAddress, message, webSignCallback(callback))
        }

        // Typed data from the service also goes through this adapter, over the same session.
        override fun signTypedData(message: String, callback: WebServiceCallback<SignOutput>) {
            signTypedData(publicAddress, message, webSignCallback(callback))
        }
    }

    /**
     * Bridges the adapter's callback to the service's; WebServiceError takes the message before
     * the code, the reverse of ConnectError.
     */
    private fun webSignCallback(callback: WebServiceCallback<SignOutput>) = object : SignCallback {
        override fun onSigned(signature: String) {
            callback.success(SignOutput(signature))
        }

        // Unauthorized and custom errors alike keep their code and message.
        override fun onError(error: ConnectError) {
            callback.failure(WebServiceError(error.message, error.code))
        }
    }

    /**
     * Always throws; signing several at once is left to Solana adapters.
     */
    override fun signAllTransactions(publicAddress: String, transactions: Array<String>, callback: SignAllCallback) {
        throw UnsupportedOperationException("only solana chain support!")
    }

    /**
     * Always throws, like the array form.
     */
    override fun signAllTransactions(publicAddress: String, transactions: List<ITransactionData>, callback: SignAllCallback) {
        throw UnsupportedOperationException("only solana chain support!")
    }

    /** data is the typed data (JSON) as 0x hex, the form the SDK's signers take. */
    override fun signTypedData(publicAddress: String, data: String, callback: SignCallback) {
        // The hex is decoded back to the JSON text sent to the wallet, after the address. job, the
        // collector of the latest request, is handed to the result handler.
        request(publicAddress, "eth_signTypedData", listOf(publicAddress, HexUtils.decodeWithPrefix(data)), callback::onError,
            { TypedDataFailureLog(it).execute() }) { response -> SignTypedDataResultHandler(response, callback, job).execute() }
    }

    override fun switchEthereumChain(publicAddress: String, chainId: Long, callback: SwitchETHChainCallback) {
        // The id goes as 0x hex, as EIP-3326 wants: chain 137 becomes "0x89".
        request(publicAddress, "wallet_switchEthereumChain", listOf(mapOf("chainId" to "0x" + chainId.toString(16))),
            callback::onError, { SendTransactionFailureLog(it).execute() }) { response ->
            when (val result = response.result) {
                is Sign.Model.JsonRpcResponse.JsonRpcResult -> callback.onSwitched()
                is Sign.Model.JsonRpcResponse.JsonRpcError -> callback.onError(ConnectError.Custom(result.code, result.message))
            }
        }
    }

    override fun addEthereumChain(publicAddress: String, chainInfo: ChainInfo, callback: AddETHChainCallback) {
        // The currency's symbol serves as both its name and its symbol, and the chain's single RPC
        // URL is the only one offered; the last field is sent as null.
        addEthereumChain(
            publicAddress,
            AddEthereumChainParameter(
                "0x" + chainInfo.chainId.value().toString(16),
                chainInfo.chainName.displayName,
                NativeCurrency(chainInfo.chainName.symbol, chainInfo.chainName.symbol, chainInfo.decimals),
                listOf(chainInfo.getRpcUrl()),
                null
            ),
            callback
        )
    }

    override fun addEthereumChain(
        publicAddress: String,
        addEthereumChainParameter: AddEthereumChainParameter,
        callback: AddETHChainCallback
    ) {
        // The parameter object is serialized by gson with the rest of the params.
        request(publicAddress, "wallet_addEthereumChain", listOf(addEthereumChainParameter), callback::onError,
            { SendTransactionFailureLog(it).execute() }) { response ->
            when (val result = response.result) {
                is Sign.Model.JsonRpcResponse.JsonRpcResult -> callback.onAdded()
                is Sign.Model.JsonRpcResponse.JsonRpcError -> callback.onError(ConnectError.Custom(result.code, result.message))
            }
        }
    }

    override fun request(publicAddress: String, method: String, params: List<Any>, callback: RequestCallback) {
        // Any method can be sent, even one not in METHODS; the wallet's result text is passed on
        // raw.
        request(publicAddress, method, params, callback::onError, { SendTransactionFailureLog(it).execute() }) { response ->
            when (val result = response.result) {
                is Sign.Model.JsonRpcResponse.JsonRpcResult -> callback.onResponse(result.result)
                is Sign.Model.JsonRpcResponse.JsonRpcError -> callback.onError(ConnectError.Custom(result.code, result.message))
            }
        }
    }

    /**
     * Sends method with params over the session that holds publicAddress, then hands the wallet's
     * answer to onResponse on the main thread. With no such session onError gets Unauthorized; when
     * the request cannot be sent, onFailure logs it and onError gets the reason.
     */
    private fun request(
        publicAddress: String,
        method: String,
        params: List<Any>,
        onError: (ConnectError) -> Unit,
        onFailure: (Sign.Model.Error) -> Unit,
        onResponse: (Sign.Model.SessionRequestResponse) -> Unit
    ) {
        // No session for the address means Unauthorized, and nothing reaches the wallet.
        val session = session(publicAddress) ?: return onError(ConnectError.Unauthorized())
        // Set by onSuccess once SignClient assigns the id; the filter below reads it anew for each
        // event that arrives.
        var requestId = 0L
        // Subscribed before the request leaves, so the wallet's answer cannot pass unseen.
        val collector = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            // UNDISPATCHED runs this block on the caller's thread up to this suspension, which is
            // what puts the subscription in place before SignClient.request runs.
            val response = ParticleSignDappDelegate.wcEventModels.first {
                it is Sign.Model.SessionRequestResponse && it.result.id == requestId
            }
            // The cast holds because the filter matched only that type; after resuming, the
            // handler runs on the main dispatcher of scope.
            onResponse(response as Sign.Model.SessionRequestResponse)
        }
        // Only the latest collector is kept; starting another request replaces it.
        job = collector
        // Params go as one JSON array, and the chain is the manager's current chain, not one read
        // from the session.
        SignClient.request(
            Sign.Params.Request(session.topic, method, gson.toJson(params), "${Eth.chain}:${ConnectManager.getChainId()}"),
            onSuccess = { requestId = it.requestId },
            onError = {
                collector.cancel()
                onFailure(it)
                onError(ConnectError.Custom(SDK_ERROR, it.throwable.message ?: "Error trying to send request"))
            }
        )
    }

    /** A transaction given as 0x hex of its JSON (EVMTransaction.encode). */
    private fun parseTransaction(transaction: String): ITransactionData =
        EVMTransactionUtil.createTransactionWithJson(HexUtils.decodeWithPrefix(transaction))

    /**
     * The wallet's form of a transaction: an EIP-1559 one carries type, maxFeePerGas and
     * maxPriorityFeePerGas, a legacy one gasPrice.
     */
    open fun createTxData(transaction: ITransactionData): Session.TxData {
        // Only EIP-1559 data sets the two fee caps; the gasPrice slot and the one after it stay
        // null.
        return if (transaction is EIP1559TransactionData) {
            Session.TxData(
                transaction.from,
                transaction.to,
                transaction.nonce,
                null,
                null,
                transaction.value,
                transaction.data,
                transaction.type,
                transaction.maxFeePerGas,
                transaction.maxPriorityFeePerGas,
                transaction.chainId,
                transaction.gasLimit
            )
        } else {
            // Any ITransactionData that is neither kind fails here with a ClassCastException.
            transaction as LegacyTransactionData
            // A legacy transaction fills gasPrice and leaves both fee caps null; type is passed as
            // the data holds it.
            Session.TxData(
                transaction.from,
                transaction.to,
                transaction.nonce,
                transaction.gasPrice,
                null,
                transaction.value,
                transaction.data,
                transaction.type,
                null,
                null,
                transaction.chainId,
                transaction.gasLimit
            )
        }
    }

    /**
     * Shared by every wallet's adapter, so all subclasses use one scope, one gson and the same
     * store.
     */
    private companion object {
        /**
         * The methods proposed in each session; a wallet can refuse requests for methods it did
         * not approve.
         */
        val METHODS = listOf(
            "eth_sendTransaction",
            "eth_signTransaction",
            "personal_sign",
            "eth_signTypedData",
            "wallet_switchEthereumChain",
            "wallet_addEthereumChain",
        )
        /**
         * The events the session proposes to receive.
         */
        val EVENTS = listOf("chainChanged", "accountsChanged")

        /** EIP-1193: the user rejected the request. */
        const val USER_REJECTED = 4001

        /** EIP-1193: disconnected; the request could not reach the wallet. */
        const val SDK_ERROR = 4900

        /**
         * SupervisorJob keeps one failed collector from cancelling the others; Main makes the
         * handlers run on the main thread.
         */
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val gson = Gson()
        /**
         * A new store is made on each access, from whatever context ConnectManager holds at that
         * time.
         */
        val sessionStore: WCSessionStore get() = PrefsWCSessionStore(ConnectManager.context)
    }
}
