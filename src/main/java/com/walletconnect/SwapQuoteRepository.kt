/*
 * Holds the state of a token swap and fetches what it needs from the Particle APIs: a fiat rate
 * for one token, a Solana or EVM quote, and an EVM swap transaction. The public fields store the
 * chosen tokens, the amount, the addresses, the slippage and the latest quote or swap result. The
 * fetch methods take their inputs as parameters and return their results without writing those
 * fields, except fetchRate, which publishes to rate. Each fetch replaces the Constants.NATIVE
 * marker with the chain's own token address before calling the API.
 */
package com.walletconnect

import androidx.lifecycle.MutableLiveData
import com.zendetor.api.getEvm
import com.zendetor.api.getSolana
import com.zendetor.api.infrastructure.net.data.resp.ApprovedInfo
import com.zendetor.api.infrastructure.net.data.resp.ParticleGetSwapResp
import com.zendetor.api.infrastructure.net.data.resp.QuoteInfoEVM
import com.zendetor.api.infrastructure.net.data.resp.QuoteInfoSOL
import com.zendetor.api.logic.RatesLogic
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.ui.swap.SwapActivity
import com.zendetor.gui.utils.Constants
import java.math.BigInteger

class SwapQuoteRepository : BaseViewModel() {

    var fromToken: SwapActivity.SwapToken? = null
    var toToken: SwapActivity.SwapToken? = null
    var solanaQuote: QuoteInfoSOL? = null
    var evmQuote: QuoteInfoEVM? = null
    var swapResult: ParticleGetSwapResp? = null
    var approvedInfo: ApprovedInfo? = null
    /**
     * Observable fiat rate; it starts at 0.0 and falls back to 0.0 whenever no price can be read.
     */
    val rate = MutableLiveData(0.0)
    val balance = MutableLiveData<String>()
    var amount: BigInteger = BigInteger.valueOf(0)
    var fromAddress: String = ""
    var toAddress: String = ""
    var amountText: String = ""
    /**
     * Slippage defaults to 0.5, and this class applies no range check to it.
     */
    var slippage: Float = 0.5f

    /**
     * Asks for the rate of one address and keeps only the first currency's price from the first
     * result; an empty result list, an empty currency list or any exception sets 0.0. rate.value
     * is set directly, which LiveData allows only on the main thread.
     */
    suspend fun fetchRate(address: String) {
        try {
            val ratesResult = RatesLogic.getRate(listOf(address))
            if (ratesResult.isNotEmpty()) {
                val tokenRates = ratesResult[0]
                rate.value = if (tokenRates.currencies.isNotEmpty()) {
                    tokenRates.currencies[0].price
                } else {
                    0.0
                }
            } else {
                rate.value = 0.0
            }
        } catch (e: Exception) {
            rate.value = 0.0
            e.printStackTrace()
        }
    }

    suspend fun getSolanaQuote(
        fromTokenAddress: String,
        toTokenAddress: String,
        amount: BigInteger
    ): List<QuoteInfoSOL> {
        val solana = ParticleNetwork.getSolana()
        val userPublicKey = ParticleWallet.getUserPublicKey(ParticleNetwork)
        // NATIVE is not a token address, so it is replaced with Constants.solAddress; the output
        // token is mapped the same way.
        val inputMint = if (fromTokenAddress == Constants.NATIVE) {
            Constants.solAddress
        } else {
            fromTokenAddress
        }
        val outputMint = if (toTokenAddress == Constants.NATIVE) {
            Constants.solAddress
        } else {
            toTokenAddress
        }
        return solana.getQuote(userPublicKey, inputMint, outputMint, amount).result
    }

    suspend fun getEvmQuote(
        fromTokenAddress: String,
        toTokenAddress: String,
        amount: BigInteger,
        route: String
    ): QuoteInfoEVM {
        val evm = ParticleNetwork.getEvm()
        val userPublicKey = ParticleWallet.getUserPublicKey(ParticleNetwork)
        val inputMint = if (fromTokenAddress == Constants.NATIVE) {
            Constants.evmAddress
        } else {
            fromTokenAddress
        }
        val outputMint = if (toTokenAddress == Constants.NATIVE) {
            Constants.evmAddress
        } else {
            toTokenAddress
        }
        return evm.getQuote(userPublicKey, inputMint, outputMint, amount, route).result
    }

    suspend fun getSwapResult(
        fromTokenAddress: String,
        toTokenAddress: String,
        amount: BigInteger,
        slippage: Float,
        swapName: String
    ): ParticleGetSwapResp {
        val evm = ParticleNetwork.getEvm()
        val userPublicKey = ParticleWallet.getUserPublicKey(ParticleNetwork)
        val inputMint = if (fromTokenAddress == Constants.NATIVE) {
            Constants.evmAddress
        } else {
            fromTokenAddress
        }
        val outputMint = if (toTokenAddress == Constants.NATIVE) {
            Constants.evmAddress
        } else {
            toTokenAddress
        }
        // Unlike the quote calls, this returns the whole response object rather than its result
        // field.
        return evm.particleSwapGetSwap(userPublicKey, inputMint, outputMint, amount, slippage, swapName)
    }
}
