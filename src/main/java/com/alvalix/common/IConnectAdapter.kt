/*
 * Defines the contract every wallet adapter fulfils so callers can treat wallets alike. Metadata,
 * readiness, accounts, connected and verify answer synchronously. connect, disconnect, signing,
 * sending, chain switching and generic requests report their outcome asynchronously through typed
 * callbacks. Apart from connect, operations are addressed by the publicAddress of an already
 * connected account, so connect is expected to succeed before they are used. Transactions travel
 * either as raw strings or as solanaj ITransactionData objects. Chain changes accept either a
 * ChainInfo or an AddEthereumChainParameter.
 */
package com.alvalix.common

import com.alvalix.common.eip4361.Eip4361Message
import com.alvalix.common.model.Account
import com.alvalix.common.model.ChainType
import com.alvalix.common.model.WalletReadyState
import com.zendetor.base.ChainInfo
import com.zendetor.base.ibiconomy.FeeMode
import org.p2p.solanaj.core.ITransactionData

/**
 * No member has a default body, so an implementation must provide every overload, even those its
 * chains never use. Overloads are resolved by argument type. signAllTransactions takes an Array of
 * strings or a List of ITransactionData. signAndSendTransaction has a string form with and without
 * a feeMode, and passing null for feeMode selects the four-argument form. addEthereumChain and
 * signTransaction also have two forms each. request forwards any EIP-1193 method name with its
 * positional params list, for calls the dedicated methods do not cover.
 */
interface IConnectAdapter {
    /**
     * Wallet Suggestion
     * 
     * Wallet Name
     */
    val name: String

    /**
     * Wallet Suggestion icon
     *
     * base64
     */
    val icon: String

    /**
     * User guide
     */
    val url: String

    /**
     * Supported chains
     */
    val supportChains: List<ChainType>

    /**
     * Wallet status
     */
    val readyState: WalletReadyState

    /**
     * All connected accounts
     */
    val accounts: List<Account>

    /**
     * Connect a wallet with the given [ConnectConfig]; the result is reported through the callback.
     */
    fun <T : ConnectConfig> connect(config: T?, callback: ConnectCallback)

    /**
     * disconnect has successfully connected accounts
     */
    fun disconnect(publicAddress: String, callback: DisconnectCallback)

    /**
     * Check connected
     */
    fun connected(publicAddress: String): Boolean

    // region message

    /**
     * signature message
     */
    fun signMessage(publicAddress: String, message: String, callback: SignCallback)


    /**
     * Sign in with ETH
     *
     * [Eip4361Message] struct
     * |   #{domain} wants you to sign in with your Ethereum account:
     * |   #{address}
     * |
     * |   #{statement}
     * |
     * |   URI: #{uri}
     * |   Version: #{version}
     * |   Chain ID: #{chain-id}
     * |   Nonce: #{nonce}
     * |   Issued At: #{issued-at}
     * |   Expiration Time: #{expiration-time}
     * |   Not Before: #{not-before}
     * |   Request ID: #{request-id}
     * |   Resources:
     * |   - #{resources[0]}
     */
    fun login(publicAddress: String, message: Eip4361Message, callback: SignCallback)

    /**
     * verify signed message
     */
    fun verify(publicAddress: String, signedMessage: String, originalMessage: String): Boolean
    // endregion

    // region transaction
    /**
     * signature transaction
     */
    fun signTransaction(publicAddress: String, transaction: String, callback: SignCallback)

    /**
     * Sign and send the transaction simultaneously.
     */
    fun signAndSendTransaction(publicAddress: String, transaction: String, callback: TransactionCallback)

    /**
     * Batch signature transaction
     */
    fun signAllTransactions(publicAddress: String, transactions: Array<String>, callback: SignAllCallback)

    // endregion

    // region EVM
    /**
     * Sign and send the transaction simultaneously.
     */
    fun signAndSendTransaction(
        publicAddress: String,
        transaction: String,
        feeMode: FeeMode?,
        callback: TransactionCallback
    )

    /**
     * signature transaction
     */
    fun signTransaction(publicAddress: String, transaction: ITransactionData, callback: SignCallback)

    /**
     * Sign and send the transaction simultaneously.
     */
    fun signAndSendTransaction(publicAddress: String, transaction: ITransactionData, callback: TransactionCallback)

    /**
     * Batch signature transaction
     */
    fun signAllTransactions(publicAddress: String, transactions: List<ITransactionData>, callback: SignAllCallback)

    /**
     * signature typed data
     */
    fun signTypedData(publicAddress: String, data: String, callback: SignCallback)

    /**
     * switch ethereum chain
     * to use this,  you must make sure your adapter was connected
     */
    fun switchEthereumChain(publicAddress: String, chainId: Long, callback: SwitchETHChainCallback)

    /**
     * add or switch ethereum chain extraInfo
     * @param chainInfo
     * to use this,  you must make sure your adapter was connected
     */
    fun addEthereumChain(publicAddress: String, chainInfo: ChainInfo, callback: AddETHChainCallback)

    /**
     * add or switch ethereum chain extraInfo
     * @param addEthereumChainParameter
     * to use this,  you must make sure your adapter was connected
     */
    fun addEthereumChain(
        publicAddress: String,
        addEthereumChainParameter: AddEthereumChainParameter, callback: AddETHChainCallback
    )

    /**
     * general EIP-1193
     * @param publicAddress
     * @param method
     * @param params
     * @param callback
     */
    fun request(publicAddress: String, method: String, params: List<Any>, callback: RequestCallback)

    // endregion

}
