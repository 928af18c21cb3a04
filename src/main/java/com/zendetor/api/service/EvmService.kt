/*
 * The EVM chain calls of the wallet screens on the current chain: any JSON-RPC method, balances,
 * tokens and NFTs (stored into the database), transaction history (stored), fee tiers, nonce,
 * prices, swaps, and the call data of token transfers, ABI-encoded here.
 */
package com.zendetor.api.service

import com.zendetor.api.infrastructure.db.table.SplToken
import com.zendetor.api.infrastructure.db.table.TransInfoEvm
import com.zendetor.api.infrastructure.net.CommonApi
import com.zendetor.api.infrastructure.net.EvmRpcApi
import com.zendetor.api.infrastructure.net.data.resp.EvmGasResult
import com.zendetor.api.infrastructure.net.data.resp.ApprovedInfo
import com.zendetor.api.infrastructure.net.data.resp.ParticleGetSwapResp
import com.zendetor.api.infrastructure.net.data.resp.QuoteInfoEVM
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.RpcOutput
import com.zendetor.base.utils.prefixedHexToBigInteger
import java.math.BigInteger

class EvmService(private val evmApi: EvmRpcApi, commonApi: CommonApi) : CommonAPIService(commonApi) {

    /** Fetches the coin, the tokens held plus tokenAddresses, and the NFTs of address, and stores them. */
    suspend fun getTokensAndNFTsWithTokenAddress(address: String, tokenAddresses: List<String>) {
        store(address, evmApi.getTokensAndNFTs(rpcBody("particle_getTokensAndNFTs", listOf(address, tokenAddresses))).result)
    }

    /** The token at tokenAddress as the chain reports it to address (kept in the database), or null when there is none. */
    suspend fun getToken(address: String, tokenAddress: String): SplToken? {
        val token = evmApi.getTokensAndNFTs(rpcBody("particle_getTokensAndNFTs", listOf(address, listOf(tokenAddress)))).result
            .tokens.firstOrNull { it.address.equals(tokenAddress, true) } ?: return null
        return SplToken(ParticleNetwork.chainName, ParticleNetwork.chainId, token.address, token.name, token.symbol, token.decimals, token.logoURI)
            .also { DBService.splTokenDao.insert(listOf(it)) }
    }

    suspend fun getTransactionsByAddress(address: String): List<TransInfoEvm> {
        val list = evmApi.getTransactionsByAddress(rpcBody("particle_getTransactionsByAddress", listOf(address))).result
            .map { it.copy(address = address, chainName = ParticleNetwork.chainName, chainId = ParticleNetwork.chainId) }
        DBService.getEvmTransDao().insert(list)
        return list
    }

    suspend fun getTransactionsByAddressFromDB(address: String): List<TransInfoEvm> =
        DBService.getEvmTransDao().getAll(address, ParticleNetwork.chainName, ParticleNetwork.chainId)

    /** Any JSON-RPC method of the chain, such as a dApp page's reads. */
    suspend fun rpc(method: String, params: List<Any>): RpcOutput<Any> = evmApi.rpc(rpcBody(method, params))

    /** The balance in wei as the RPC gives it (0x hex). */
    suspend fun ethGetBalance(address: String): String = rpc("eth_getBalance", listOf(address, "latest")).result as String

    suspend fun getBalance(address: String): BigInteger = ethGetBalance(address).prefixedHexToBigInteger()

    /** The next nonce of address, its pending transactions counted. */
    suspend fun getNonce(address: String): BigInteger =
        (rpc("eth_getTransactionCount", listOf(address, "pending")).result as String).prefixedHexToBigInteger()

    suspend fun suggestedGasFees(): RpcOutput<EvmGasResult> = evmApi.suggestedGasFees(rpcBody("particle_suggestedGasFees", listOf()))

    suspend fun getQuote(address: String, fromToken: String, toToken: String, amount: BigInteger, route: String): RpcOutput<QuoteInfoEVM> =
        evmApi.getQuote(rpcBody("particle_swap_getQuote", listOf(address, mapOf("fromTokenAddress" to fromToken,
            "toTokenAddress" to toToken, "amount" to amount.toString(), "route" to route))))

    suspend fun particleSwapGetSwap(
        address: String, fromToken: String, toToken: String, amount: BigInteger, slippage: Float, swapName: String
    ): ParticleGetSwapResp =
        evmApi.getSwap(rpcBody("particle_swap_getSwap", listOf(address, mapOf("fromTokenAddress" to fromToken,
            "toTokenAddress" to toToken, "amount" to amount.toString(), "slippage" to slippage, "provider" to swapName)))).result

    /** Whether the swap provider may spend amount of token for address; if not, the approve transaction. */
    suspend fun checkApprove(address: String, token: String, amount: BigInteger, provider: String): ApprovedInfo =
        evmApi.checkApprove(rpcBody("particle_swap_checkApprove", listOf(address, mapOf("tokenAddress" to token,
            "amount" to amount.toString(), "provider" to provider)))).result

    /** Call data of ERC-20 transfer(to, amount) on the contract token. */
    fun erc20Transfer(token: String, to: String, amount: BigInteger): String = "0xa9059cbb" + word(to) + word(amount)

    /** Call data of ERC-721 safeTransferFrom(from, to, tokenId) on the contract erc721Token. */
    fun erc721SafeTransferFrom(erc721Token: String, from: String, to: String, tokenId: String): String =
        "0x42842e0e" + word(from) + word(to) + word(number(tokenId))

    /** Call data of ERC-1155 safeTransferFrom(from, to, id, amount, data) on the contract erc1155Token. */
    fun erc1155SafeTransferFrom(erc1155Token: String, from: String, to: String, id: String, amount: BigInteger, data: String): String {
        val bytes = data.removePrefix("0x")
        return "0xf242432a" + word(from) + word(to) + word(number(id)) + word(amount) + word(BigInteger.valueOf(160)) +
            word(BigInteger.valueOf(bytes.length / 2L)) + bytes.padEnd((bytes.length + 63) / 64 * 64, '0')
    }

    private fun number(s: String) = if (s.startsWith("0x")) s.prefixedHexToBigInteger() else BigInteger(s)

    private fun word(address: String) = address.removePrefix("0x").lowercase().padStart(64, '0')

    private fun word(n: BigInteger) = n.toString(16).padStart(64, '0')
}
