/*
 * Turns a send request into an unsigned EVM transaction object for signing, covering native coins,
 * ERC-20 tokens and ERC-721/1155 NFTs. Both builders take the same path. First they work out the
 * recipient, the native value and the call data. Then BiconomyHelper.supports1559 chooses an EIP-1559
 * or a legacy payload, and the chain id, gas limit and gwei fees are turned into hex strings. The
 * payload's sender is always the current user's public key from ParticleWallet, although NFT call
 * data is encoded with the fromAddress the caller passes. gasFeeModeToString turns the UI fee mode
 * into the label stored in the payloads.
 */
package com.walletconnect

import com.blankj.utilcode.util.LogUtils
import com.zendetor.api.getEvm
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.EIP1559TransactionData
import com.zendetor.base.model.EVMTransaction
import com.zendetor.base.model.LegacyTransactionData
import com.zendetor.base.model.TxAction
import com.zendetor.base.utils.gweiToHexStr
import com.zendetor.base.utils.toHexStr
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.ui.send.viewmodel.GasFeeMode
import com.zendetor.gui.utils.Constants
import java.math.BigInteger
import kotlin.math.pow

/**
 * Transaction builder for ERC-20 and ERC-721/1155 transfers.
 */
object TransactionBuilder {

    /**
     * Builds a transaction for ERC-20 token transfers (or native transfers).
     *
     * Flow:
     * 1. Determine to/value/data based on whether the transfer is native or ERC-20
     * 2. Choose EIP-1559 or legacy data via BiconomyHelper.supports1559
     * 3. Wrap everything in the appropriate TransactionData variant
     */
    suspend fun buildErc20Transaction(
        gasFeeMode: GasFeeMode,
        tokenAddress: String,
        toAddress: String,
        amount: Double,
        gasLimit: Int,
        priorityFeeGwei: Double,
        maxFeeGwei: Double,
    ): EVMTransaction {
        // Each branch of the token check below fills these three values; the EIP-1559 and legacy
        // payloads then use them the same way.
        var to: String
        var value: String
        var data: String

        // Constants.NATIVE marks the chain's own coin, and any other address is treated as an
        // ERC-20 contract. A native send carries its amount as value and has empty call data, so
        // it is a plain transfer to toAddress.
        if (tokenAddress == Constants.NATIVE) {
            value = amount.toString().toHexWei()
            to = toAddress
            data = "0x"
        } else {
            // The token's decimals come from the locally stored token record, looked up by user,
            // chain name, chain id and token address together, so the same token address on
            // another chain does not match.
            val tokenInfoJoin = DBService.tokenInfoDao.getTokenInfoJoinByAddress(
                address = ParticleWallet.getUserPublicKey(ParticleNetwork),
                chainName = ParticleNetwork.chainName,
                chainId = ParticleNetwork.chainId,
                tokenAddress = tokenAddress
            )
            // Worked example for the conversion below: amount 1.5 with 6 decimals gives 1.5 × 10^6
            // = 1500000. Digits beyond the token's decimals are cut off by toBigInteger, so
            // 0.1234567 with 6 decimals gives 123456.
            val decimals = tokenInfoJoin.tokenInfo.decimals
            LogUtils.d("tokenInfoJoin", decimals)

            // Convert human-readable amount to smallest unit
            var amountUnits = amount
                .toBigDecimal()
                .times(10.0.pow(decimals.toDouble()).toBigDecimal())
                .toBigInteger()
                .toString()

            // An ERC-20 transfer moves no native coin, so value is zero. The transaction is
            // addressed to the token contract, and the real recipient and amount travel inside the
            // encoded transfer call.
            value = "0x0"
            to = tokenAddress
            data = ParticleNetwork.getEvm()
                .erc20Transfer(
                    token = tokenAddress,
                    to = toAddress,
                    amount = amountUnits.toBigInteger(),
                )
        }

        val tx: EVMTransaction
        // Fees arrive in gwei as Doubles and are hexed through their decimal string; the integer
        // gas limit is hexed the same way.
        if (BiconomyHelper.supports1559(ParticleNetwork)) {
            tx = EIP1559TransactionData(
                chainId = ParticleNetwork.chainId.toString().toHexStr(),
                from = ParticleWallet.getUserPublicKey(ParticleNetwork),
                to = to,
                value = value,
                data = data,
                gasLimit = gasLimit.toString().toHexStr(),
                maxPriorityFeePerGas = priorityFeeGwei.toString().gweiToHexStr(),
                maxFeePerGas = maxFeeGwei.toString().gweiToHexStr(),
            )
        } else {
            // The legacy payload has one gasPrice, taken from maxFeeGwei, plus type 0x0, the
            // normal action and the fee-mode label.
            tx = LegacyTransactionData(
                chainId = ParticleNetwork.chainId.toString().toHexStr(),
                from = ParticleWallet.getUserPublicKey(ParticleNetwork),
                to = to,
                value = value,
                data = data,
                type = "0x0",
                gasPrice = maxFeeGwei.toString().gweiToHexStr(),
                gasLimit = gasLimit.toString().toHexStr(),
                action = TxAction.normal.toString(),
                gasFeeMode = gasFeeModeToString(gasFeeMode),
            )
        }

        return tx
    }

    /**
     * Builds a transaction for ERC-721 (single) and ERC-1155 (semi-fungible) token transfers.
     *
     * Flow:
     * 1. Encode the transfer data using safeTransferFrom
     * 2. Choose EIP-1559 or legacy data via BiconomyHelper.supports1559
     * 3. Wrap everything in the appropriate TransactionData variant
     */
    suspend fun buildNftTransaction(
        isErc1155: Boolean,
        gasFeeMode: GasFeeMode,
        contractAddress: String,
        fromAddress: String,
        toAddress: String,
        tokenId: String,
        gasLimit: Int,
        maxFeeGwei: Double,
        priorityFeeGwei: Double,
        amount: BigInteger,
    ): EVMTransaction {
        // ERC-721 moves a single token id, while ERC-1155 also moves an amount of that id, here
        // with empty extra data.
        val data = if (!isErc1155) {
            ParticleNetwork.getEvm().erc721SafeTransferFrom(
                erc721Token = contractAddress,
                from = fromAddress,
                to = toAddress,
                tokenId = tokenId,
            )
        } else {
            ParticleNetwork.getEvm().erc1155SafeTransferFrom(
                erc1155Token = contractAddress,
                from = fromAddress,
                to = toAddress,
                id = tokenId,
                amount = amount,
                data = "0x",
            )
        }

        val tx: EVMTransaction
        if (BiconomyHelper.supports1559(ParticleNetwork)) {
            // Unlike the ERC-20 builder, this EIP-1559 payload also sets type 0x2, a zero
            // gasPrice, the normal action and the fee-mode label.
            tx = EIP1559TransactionData(
                chainId = ParticleNetwork.chainId.toString().toHexStr(),
                from = ParticleWallet.getUserPublicKey(ParticleNetwork),
                to = contractAddress,
                value = "0x0",
                data = data,
                gasPrice = "0x0",
                gasLimit = gasLimit.toString().toHexStr(),
                action = TxAction.normal.toString(),
                type = "0x2",
                maxFeePerGas = priorityFeeGwei.toString().gweiToHexStr(),
                maxPriorityFeePerGas = maxFeeGwei.toString().gweiToHexStr(),
                gasFeeMode = gasFeeModeToString(gasFeeMode)
            )
        } else {
            // In both branches the transaction goes to the NFT contract with zero native value,
            // since only the token is moved.
            tx = LegacyTransactionData(
                chainId = ParticleNetwork.chainId.toString().toHexStr(),
                from = ParticleWallet.getUserPublicKey(ParticleNetwork),
                to = contractAddress,
                value = "0x0",
                data = data,
                type = "0x0",
                gasPrice = priorityFeeGwei.toString().gweiToHexStr(),
                gasLimit = gasLimit.toString().toHexStr(),
                action = TxAction.normal.toString(),
                gasFeeMode = gasFeeModeToString(gasFeeMode),
            )
        }

        return tx
    }

    /**
     * The three preset speeds map to low, medium and high; any other mode, such as a user-entered
     * fee, becomes custom.
     */
    fun gasFeeModeToString(gasFeeMode: GasFeeMode): String = when (gasFeeMode) {
        GasFeeMode.slow -> "low"
        GasFeeMode.standard -> "medium"
        GasFeeMode.fastest -> "high"
        else -> "custom"
    }
}
