/*
 * Declares the contract for smart-account work: checking chain support and deployment, resolving
 * smart accounts for EOA addresses, and sending transactions either gasless or paid with a token
 * quote. Quotes from rpcGetFeeQuotes can feed FeeModeCustom or rpcCreateUserPaidTransaction. A
 * created transaction is signed by the caller and then passed, with that signature, to the
 * matching send call. Most members suspend, while getSmartAddress and getSmartAccountSync are
 * plain non-suspending calls.
 */
package com.zendetor.base.ibiconomy

import com.zendetor.base.ChainInfo
import com.zendetor.base.data.GaslessTransaction
import com.zendetor.base.data.RpcOutput
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WalletTransaction
import com.zendetor.base.data.WalletUserOp
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.model.Erc4337FeeQuote
import com.zendetor.base.model.SmartAccountInfo
import okhttp3.ResponseBody
import org.apache.commons.codec.DecoderException
import org.json.JSONException

interface IBiconomyService {

    fun getSupportChainInfos(): List<ChainInfo>

    fun isSupportChainInfo(chainInfo: ChainInfo): Boolean

    /**
     * check if the smart account of the EOA is deployed
     */
    suspend fun isDeploy(eoaAddress: String): Boolean

    fun enableBiconomyMode()

    fun disableBiconomyMode()

    fun isBiconomyModeEnable(): Boolean

    /**
     * deploy wallet
     */
    suspend fun deployWalletContract(messageSigner: MessageSigner, feeMode: FeeMode)

    /**
     * send biconomy transaction
     */
    suspend fun quickSendTransaction(
        transactions: String,
        feeMode: FeeMode,
        messageSigner: MessageSigner,
        sendCallback: WebServiceCallback<SignOutput>
    )

    /**
     * Batch overload of the single-string form; the outcome reaches sendCallback rather than a
     * return value.
     */
    suspend fun quickSendTransaction(
        transactions: List<String>,
        feeMode: FeeMode,
        messageSigner: MessageSigner,
        sendCallback: WebServiceCallback<SignOutput>
    )

    /**
     * Resolves one EOA address; getSmartAccounts is the list form of the same lookup.
     */
    suspend fun getSmartAccount(eoaAddress:String): SmartAccountInfo?

    suspend fun getSmartAccounts(eoaAddresses:List<String>):List<SmartAccountInfo>


    /**
     * get rpc smart account
     */
    suspend fun rpcGetSmartAccount(addresses: List<String>):RpcOutput<List<SmartAccountInfo>>

    /**
     * get smartAccount
     */
    fun getSmartAddress(eoaAddress: String): String?

    /**
     * get smartAccount
     */
    fun getSmartAccountSync(eoaAddress: String): SmartAccountInfo?

    /**
     *  query token list to pay
     */
    @Throws(DecoderException::class, JSONException::class)
    suspend fun rpcGetFeeQuotes(
        eoaAddress: String,
        transactions: List<String>
    ): RpcOutput<ArrayList<Erc4337FeeQuote>>

    /**
     * The caller signs the result and hands it, with its WalletUserOp and signature, to
     * rpcSendGaslessTransaction.
     */
    @Throws(DecoderException::class, JSONException::class)
    suspend fun rpcCreateGaslessTransaction(
        eoaAddress: String,
        transactions: List<String>
    ): RpcOutput<GaslessTransaction>

    suspend fun rpcSendGaslessTransaction(
        eoaAddress: String,
        userOp: WalletUserOp,
        dappApiKey: String
    ): RpcOutput<String>

    /**
     * Returns the raw ResponseBody rather than a parsed RpcOutput, so the caller must parse it;
     * the quote picks the token used to pay.
     */
    @Throws(DecoderException::class, JSONException::class)
    suspend fun rpcCreateUserPaidTransaction(
        eoaAddress: String,
        transactions: List<String>,
        erc4337FeeQuote: Erc4337FeeQuote
    ): ResponseBody

    /**
     * Second half of the user-paid flow: sends the transaction together with the caller's
     * signature over it.
     */
    suspend fun rpcSendUserPaidTransaction(eoaAddress: String, walletTransaction: WalletTransaction, signature: String): RpcOutput<String>
}
