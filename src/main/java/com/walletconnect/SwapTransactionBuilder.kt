/*
 * Formats a token balance label and builds an outgoing EVM transaction for the current chain. The
 * label comes from cached rate data when given, or else from the stored token record with a zero
 * amount. Building fetches a nonce and the suggested gas fees, then returns an EIP-1559 or a
 * legacy payload depending on whether Biconomy is enabled.
 */
package com.walletconnect

import com.zendetor.api.getEvm
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.EIP1559TransactionData
import com.zendetor.base.model.EVMTransaction
import com.zendetor.base.model.LegacyTransactionData
import com.zendetor.base.model.TxAction
import com.zendetor.base.utils.gweiToHexStr
import com.zendetor.base.utils.toHexStr
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.utils.Constants

object SwapTransactionBuilder {

    suspend fun getTokenBalanceText(
        tokenAddress: String,
        rates: TokenInfoJoinSplTokenRates?
    ): String {
        // With rates, the amount is formatted with the token's decimals and at most 9 fraction
        // digits. The suffix is the chain's native symbol for the native address, else the rate
        // symbol, with an empty string if that symbol is null.
        if (rates != null) {
            return AmountFormatter.format(
                rates.tokenInfo.amount,
                rates.tokenInfo.decimals,
                "",
                unit = " " + ((if (tokenAddress == Constants.NATIVE) ParticleNetwork.chainInfo.chainName.symbol else rates.symbol) ?: ""),
                maxDecimals = 9
            )
        } else {
            val splToken =
                DBService.splTokenDao.getSplToken(
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    tokenAddress
                )
            // Without rates the balance reads as zero, and the non-null assertion requires the
            // token to exist in the local store.
            return "0 ${splToken!!.symbol} "
        }
    }

    suspend fun buildEvmTransaction(
        data: String,
        receiver: String,
        valueHex: String
    ): EVMTransaction {
        val fromAddress = ParticleNetwork.getUserPublicKey()
        // The user's next nonce, pending transactions counted.
        val transactionNonce =
            ParticleNetwork.getEvm().getNonce(fromAddress)
        val evm = ParticleNetwork.getEvm()
        val feeResp = evm.suggestedGasFees().result
        // Only the high tier of the suggested fees is used, for either payload shape.
        val fee = feeResp.high
        // The EIP-1559 shape carries both the priority fee and the max fee from that tier,
        // converted from gwei to hex.
        return if (ParticleNetwork.isBiconomyModeEnable()) {
            EIP1559TransactionData(
                ParticleNetwork.chainId.toString().toHexStr(),
                ParticleNetwork.getUserPublicKey(),
                receiver,
                valueHex,
                data,
                nonce = transactionNonce.toString().toHexStr(),
                maxPriorityFeePerGas = fee.maxPriorityFeePerGas.gweiToHexStr(),
                maxFeePerGas = fee.maxFeePerGas.gweiToHexStr()
            )
        } else {
            // The legacy shape passes a literal 0x0 and then the tier's maxFeePerGas as its only
            // fee value. It also marks the action as normal with high urgency.
            LegacyTransactionData(
                ParticleNetwork.chainId.toString().toHexStr(),
                ParticleNetwork.getUserPublicKey(),
                receiver,
                valueHex,
                data,
                "0x0",
                fee.maxFeePerGas.gweiToHexStr(),
                transactionNonce.toString().toHexStr(),
                action = TxAction.normal.toString(),
                gasFeeMode = "high"
            )
        }
    }
}
