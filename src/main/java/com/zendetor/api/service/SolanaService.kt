/*
 * The Solana chain calls of the wallet screens on the current chain: tokens and NFTs (stored into the
 * database), transaction history of the wallet or one token (stored), prices and swaps.
 */
package com.zendetor.api.service

import com.zendetor.api.infrastructure.db.table.TransInfo
import com.zendetor.api.infrastructure.net.CommonApi
import com.zendetor.api.infrastructure.net.SolanaRpcApi
import com.zendetor.api.infrastructure.net.data.TransOptBody
import com.zendetor.api.infrastructure.net.data.resp.QuoteInfoSOL
import com.zendetor.api.infrastructure.net.data.resp.SolanaSerializeResult
import com.zendetor.api.infrastructure.net.data.resp.SolanaSerializedTransaction
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.RpcOutput
import java.math.BigInteger

/**
 * Holdings and prices reach the database through the inherited store, and every request body
 * carries the current chain's id from rpcBody.
 */
class SolanaService(private val solanaApi: SolanaRpcApi, commonApi: CommonApi) : CommonAPIService(commonApi) {

    /**
     * Returns nothing: store adds the chain's coin as "native", fetches prices in the user's
     * currency, and in one transaction writes the tokens, keeping each known token's display
     * state, and replaces the chain's NFTs, so callers read the results from the database.
     */
    suspend fun getTokensAndNFTs(address: String) {
        store(address, solanaApi.getTokensAndNFTs(rpcBody("particle_getTokensAndNFTs", listOf(address))).result)
    }

    /**
     * For the newest page pass fromSignature null; to go on, pass the last signature of the page
     * before.
     */
    suspend fun getTransactionsByAddress(address: String, optBody: TransOptBody): List<TransInfo> =
        history(address, "particle_getTransactionsByAddress", listOf(address, optBody))

    /**
     * Paged the same way, but only transactions moving mint; the rows go into the same table as
     * the wallet's history.
     */
    suspend fun getTokenTransactionsByAddress(address: String, mint: String, optBody: TransOptBody): List<TransInfo> =
        history(address, "particle_getTokenTransactionsByAddress", listOf(address, mint, optBody))

    /**
     * amount is in inputMint's smallest unit, sent as decimal text.
     */
    suspend fun getQuote(address: String, inputMint: String, outputMint: String, amount: BigInteger): RpcOutput<List<QuoteInfoSOL>> =
        solanaApi.getQuote(rpcBody("particle_swap_getQuote", listOf(address, mapOf("inputMint" to inputMint,
            "outputMint" to outputMint, "amount" to amount.toString()))))

    /**
     * The quote is sent as the swap screen holds it, slippage included.
     */
    suspend fun swapGetTransactions(address: String, quote: QuoteInfoSOL): List<SolanaSerializedTransaction> =
        solanaApi.swapGetTransactions(rpcBody("particle_swap_getTransactions", listOf(address, quote))).result

    suspend fun swapSendTransactions(address: String, quote: QuoteInfoSOL, signatures: List<String>): List<String> =
        solanaApi.swapSendTransactions(rpcBody("particle_swap_sendTransactions", listOf(address, quote, signatures))).result
    /** A transfer built by the chain for signing: type "transfer-sol" or "transfer-token", the request its fields. */
    suspend fun serializeTransaction(type: String, request: Any): SolanaSerializeResult =
        solanaApi.serializeTransaction(rpcBody("particle_serializeTransaction", listOf(type, request))).result

    /**
     * Each row is given this wallet's address and the current chain, which make up its key with
     * the signature.
     */
    private suspend fun history(address: String, method: String, params: List<Any>): List<TransInfo> {
        val list = solanaApi.getTransactionsByAddress(rpcBody(method, params)).result
            .map { it.copy(address = address, chainName = ParticleNetwork.chainName, chainId = ParticleNetwork.chainId) }
        DBService.transDao.insert(list)
        return list
    }
}
