/*
 * The connect adapter for the SDK's own sign-in: connecting logs in through the auth web page
 * (ParticleNetworkAuth), its account is the logged-in user's address on the current chain, and
 * signing and sending go through the auth web page too. Always first in ParticleConnect's adapters.
 */
package com.zendetor.connect

import com.alvalix.common.AddETHChainCallback
import com.alvalix.common.AddEthereumChainParameter
import com.alvalix.common.ConnectCallback
import com.alvalix.common.ConnectConfig
import com.alvalix.common.DisconnectCallback
import com.alvalix.common.IConnectAdapter
import com.alvalix.common.RequestCallback
import com.alvalix.common.SignAllCallback
import com.alvalix.common.SignCallback
import com.alvalix.common.SwitchETHChainCallback
import com.alvalix.common.TransactionCallback
import com.alvalix.common.eip4361.Eip4361Message
import com.alvalix.common.model.Account
import com.alvalix.common.model.ChainType
import com.alvalix.common.model.ConnectError
import com.alvalix.common.model.WalletReadyState
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zendetor.base.ChainInfo
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import com.zendetor.base.ibiconomy.FeeMode
import com.zendetor.base.model.EVMTransaction
import com.zendetor.base.utils.HexUtils
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.zendetor.network.ParticleNetworkAuth.isLogin
import com.zendetor.network.ParticleNetworkAuth.login
import com.zendetor.network.ParticleNetworkAuth.logout
import com.zendetor.network.ParticleNetworkAuth.signAllTransactions
import com.zendetor.network.ParticleNetworkAuth.signAndSendTransaction
import com.zendetor.network.ParticleNetworkAuth.signMessage
import com.zendetor.network.ParticleNetworkAuth.signTransaction
import com.zendetor.network.ParticleNetworkAuth.signTypedData
import com.zendetor.network.SignTypedDataVersion
import com.zendetor.network.service.LoginType
import com.zendetor.network.service.model.LoginOutput
import org.p2p.solanaj.core.ITransactionData

/**
 * Maps the connect-adapter interface onto ParticleNetwork's auth calls. Each request is forwarded
 * with one of two private wrappers, signCallback or transactionCallback, which turn
 * WebServiceCallback results into the interface's callbacks and every WebServiceError into
 * ConnectError.Custom with the same code and message. The signing and sending methods do not read
 * publicAddress: they act for whoever ParticleNetwork is logged in as. The ITransactionData
 * overloads cast each item to EVMTransaction, encode it and then go through the string overloads.
 * Chain switching, adding chains, verify and request throw UnsupportedOperationException instead
 * of answering a callback.
 */
class ParticleConnectAdapter : IConnectAdapter {

    override val name: String = "Particle"
    override val icon: String = "https://connect.sdk-vendor.example/icons/512.png"
    override val url: String = "https://sdk-vendor.example"
    override val supportChains: List<ChainType> = listOf(ChainType.EVM, ChainType.Solana)

    /** Part of the SDK, so always at hand. */
    override val readyState: WalletReadyState = WalletReadyState.Installed

    /**
     * Read on every access, so it follows login and logout. It holds at most one account, the
     * logged-in user's address.
     */
    override val accounts: List<Account>
        get() = if (ParticleNetwork.isLogin()) listOf(Account(ParticleNetwork.getAddress())) else emptyList()

    /** Opens the auth page's email login; config is not read. */
    override fun <T : ConnectConfig> connect(config: T?, callback: ConnectCallback) {
        ParticleNetwork.login(LoginType.EMAIL, loginCallback = object : WebServiceCallback<LoginOutput> {
            override fun success(output: LoginOutput) {
                // The account is read from ParticleNetwork after login, not from the LoginOutput.
                callback.onConnected(Account(ParticleNetwork.getAddress()))
            }

            override fun failure(errMsg: WebServiceError) {
                callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
            }
        })
    }

    override fun disconnect(publicAddress: String, callback: DisconnectCallback) {
        // publicAddress is not read here: logout ends whatever session is current.
        ParticleNetwork.logout(object : WebServiceCallback<WebOutput> {
            override fun success(output: WebOutput) {
                callback.onDisconnected()
            }

            override fun failure(errMsg: WebServiceError) {
                callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
            }
        })
    }

    /**
     * isLogin is checked first, so getAddress is only reached while logged in. The comparison
     * ignores case, so a mixed-case checksummed address matches its lowercase form.
     */
    override fun connected(publicAddress: String): Boolean =
        ParticleNetwork.isLogin() && ParticleNetwork.getAddress().equals(publicAddress, true)

    /** The auth page takes the message as 0x hex; text is encoded, hex is sent as it is. */
    override fun signMessage(publicAddress: String, message: String, callback: SignCallback) {
        // The result reaches callback through signCallback, which expects a signature on success.
        ParticleNetwork.signMessage(HexUtils.encodeWithPrefixIfNeed(message), signCallback(callback))
    }

    override fun login(publicAddress: String, message: Eip4361Message, callback: SignCallback) {
        // The EIP-4361 message is rendered to text by toMessage and then signed as a plain
        // message, so signMessage's hex encoding applies to it.
        signMessage(publicAddress, message.toMessage(), callback)
    }

    override fun verify(publicAddress: String, signedMessage: String, originalMessage: String): Boolean {
        // It throws instead of returning false, so a caller has to catch the exception for this
        // adapter.
        throw UnsupportedOperationException("verify is not supported by the auth login")
    }

    override fun signTransaction(publicAddress: String, transaction: String, callback: SignCallback) {
        // The transaction string is passed on unchanged.
        ParticleNetwork.signTransaction(transaction, signCallback(callback))
    }

    override fun signAndSendTransaction(publicAddress: String, transaction: String, callback: TransactionCallback) {
        // The result given to onTransaction is output.signature, passed as is through
        // transactionCallback.
        ParticleNetwork.signAndSendTransaction(transaction, transactionCallback(callback))
    }

    /** A fee mode sends through the smart-account service when its mode is on. */
    override fun signAndSendTransaction(
        publicAddress: String,
        transaction: String,
        feeMode: FeeMode?,
        callback: TransactionCallback
    ) {
        // A null fee mode falls back to the plain overload, so it behaves exactly like sending
        // without a fee.
        if (feeMode == null) {
            signAndSendTransaction(publicAddress, transaction, callback)
        } else {
            ParticleNetwork.signAndSendTransaction(transaction, transactionCallback(callback), feeMode)
        }
    }

    /** The auth page answers with the signatures as a JSON array. */
    override fun signAllTransactions(publicAddress: String, transactions: Array<String>, callback: SignAllCallback) {
        ParticleNetwork.signAllTransactions(transactions.toList(), object : WebServiceCallback<SignOutput> {
            override fun success(output: SignOutput) {
                // Example: a signature of ["0xab","0xcd"] arrives as a list of two strings in the
                // same order.
                callback.onSigned(GsonUtils.fromJson(output.signature, object : TypeToken<List<String>>() {}.type))
            }

            override fun failure(errMsg: WebServiceError) {
                callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
            }
        })
    }

    override fun signTransaction(publicAddress: String, transaction: ITransactionData, callback: SignCallback) {
        // Any ITransactionData that is not an EVMTransaction fails this cast with
        // ClassCastException on the caller's thread, before anything reaches the callback.
        signTransaction(publicAddress, (transaction as EVMTransaction).encode(), callback)
    }

    override fun signAndSendTransaction(publicAddress: String, transaction: ITransactionData, callback: TransactionCallback) {
        signAndSendTransaction(publicAddress, (transaction as EVMTransaction).encode(), callback)
    }

    override fun signAllTransactions(publicAddress: String, transactions: List<ITransactionData>, callback: SignAllCallback) {
        // All items are encoded before signing begins, so one item that fails the cast stops the
        // whole batch.
        signAllTransactions(publicAddress, transactions.map { (it as EVMTransaction).encode() }.toTypedArray(), callback)
    }

    /** data is the typed data as 0x hex; signed as version 4. */
    override fun signTypedData(publicAddress: String, data: String, callback: SignCallback) {
        // The version is fixed: a caller cannot choose another typed-data version through this
        // adapter.
        ParticleNetwork.signTypedData(data, SignTypedDataVersion.V4, signCallback(callback))
    }

    override fun switchEthereumChain(publicAddress: String, chainId: Long, callback: SwitchETHChainCallback) {
        // This method and both addEthereumChain overloads throw at once rather than answering the
        // callback.
        throw UnsupportedOperationException("the auth login follows ParticleNetwork.setChainInfo")
    }

    override fun addEthereumChain(publicAddress: String, chainInfo: ChainInfo, callback: AddETHChainCallback) {
        throw UnsupportedOperationException("the auth login follows ParticleNetwork.setChainInfo")
    }

    override fun addEthereumChain(
        publicAddress: String,
        addEthereumChainParameter: AddEthereumChainParameter,
        callback: AddETHChainCallback
    ) {
        throw UnsupportedOperationException("the auth login follows ParticleNetwork.setChainInfo")
    }

    override fun request(publicAddress: String, method: String, params: List<Any>, callback: RequestCallback) {
        throw UnsupportedOperationException("use AuthProvider.request for the auth login")
    }

    private fun signCallback(callback: SignCallback) = object : WebServiceCallback<SignOutput> {
        override fun success(output: SignOutput) {
            // The !! requires the auth page to return a signature whenever it reports success.
            callback.onSigned(output.signature!!)
        }

        override fun failure(errMsg: WebServiceError) {
            callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
        }
    }

    private fun transactionCallback(callback: TransactionCallback) = object : WebServiceCallback<SignOutput> {
        override fun success(output: SignOutput) {
            // Unlike signCallback, the signature is passed on without a null check.
            callback.onTransaction(output.signature)
        }

        override fun failure(errMsg: WebServiceError) {
            callback.onError(ConnectError.Custom(errMsg.code, errMsg.message))
        }
    }
}
