/*
 * The vendor's common API (token prices) and what the EVM and Solana services share: the JSON-RPC
 * request body of the current chain, and storing what a wallet holds into the database (token
 * metadata, balances with their display state kept, prices in the user's currency, the chain's NFTs).
 */
package com.zendetor.api.service

import androidx.room.withTransaction
import com.zendetor.api.infrastructure.db.table.Rates
import com.zendetor.api.infrastructure.db.table.SplToken
import com.zendetor.api.infrastructure.db.table.TokenInfo
import com.zendetor.api.infrastructure.net.CommonApi
import com.zendetor.api.infrastructure.net.data.resp.TokenPrice
import com.zendetor.api.infrastructure.net.data.resp.TokensAndNFTs
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ParticleNetwork.getCurrency
import com.zendetor.base.data.ReqBody
import com.zendetor.base.data.RpcOutput
import java.math.BigInteger
import java.util.UUID

open class CommonAPIService(protected val commonApi: CommonApi) {

    suspend fun getPrice(addresses: List<String>, currencies: List<String>): RpcOutput<List<TokenPrice>> =
        commonApi.getPrice(ParticleNetwork.chainName, ParticleNetwork.chainId, addresses.joinToString(","), currencies.joinToString(","))

    protected fun rpcBody(method: String, params: List<Any>) =
        ReqBody(ParticleNetwork.chainId, UUID.randomUUID().toString(), NetService.RPC_VERSION, method, params)

    /** A token new to the wallet is shown (display state 1); a known one keeps its state. */
    protected suspend fun store(publicKey: String, holdings: TokensAndNFTs) {
        val chainName = ParticleNetwork.chainName
        val chainId = ParticleNetwork.chainId
        val chain = ParticleNetwork.chainInfo
        val now = System.currentTimeMillis()
        val tokens = holdings.tokens +
            TokensAndNFTs.Token(NATIVE, chain.chainName.displayName, chain.chainName.symbol, chain.decimals, null, holdings.nativeAmount)
        val currency = ParticleNetwork.getCurrency().value
        val prices = getPrice(tokens.map { it.address }, listOf(currency)).result
        // One transaction, so that the lists see the tokens with their prices at once.
        DBService.database.withTransaction {
            DBService.ratesDao.insert(prices.mapNotNull { price ->
                price.currencies.firstOrNull { it.type == currency }?.let { Rates(chainName, chainId, price.address, currency, it.price, now) }
            })
            DBService.splTokenDao.insert(tokens.map { SplToken(chainName, chainId, it.address, it.name, it.symbol, it.decimals, it.logoURI) })
            for (token in tokens) {
                val state = DBService.tokenInfoDao.getWalletTokenByAddress(publicKey, chainName, chainId, token.address)?.displayState ?: 1
                DBService.tokenInfoDao.insert(
                    TokenInfo(publicKey, chainName, chainId, token.address, token.symbol, BigInteger(token.amount), token.decimals, state, now,
                        BigInteger.TEN.pow(token.decimals))
                )
            }
            DBService.nftInfoDao.replace(chainName, chainId, holdings.nfts.map { it.copy(chainName = chainName, chainId = chainId) })
        }
    }

    companion object {
        /** The address the wallet screens give the chain's own coin. */
        const val NATIVE = "native"
    }
}
