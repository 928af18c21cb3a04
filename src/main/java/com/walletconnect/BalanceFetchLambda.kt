/*
 * Looks up the native token's record for the current user, chain name and chain id. It uses that
 * record's rate as the price and formats Constants.solFreeAmount with the current currency symbol
 * and a "≈" prefix. The resulting text is assigned to the view model's balance.
 */
package com.walletconnect

import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ParticleNetwork.getCurrency
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.utils.Constants
import java.math.BigInteger

/**
 * BalanceFetchLambda - Computes the approximate fiat value of the free SOL amount for BalanceViewModel
 */
class BalanceFetchLambda(private val target: SwapQuoteRepository) {
    
    suspend fun fetch() {
        val tokenInfo = DBService.tokenInfoDao.getTokenInfoJoinByAddress(
            ParticleWallet.getUserPublicKey(ParticleNetwork),
            ParticleNetwork.chainName,
            ParticleNetwork.chainId, Constants.NATIVE
        )
        // A missing rate counts as 0.0, so the text still gets produced instead of failing.
        val price = tokenInfo.rate ?: 0.0
        val v = BigInteger.valueOf(Constants.solFreeAmount.toLong())
        // Constants.solDecimals is passed both as the third argument and as the last argument.
        val text = AmountFormatter.formatBalance(
            price, v, Constants.solDecimals,
            "≈",
            " ${ParticleNetwork.getCurrency().symbol}", Constants.solDecimals
        )
        target.balance.value = text
    }
}
