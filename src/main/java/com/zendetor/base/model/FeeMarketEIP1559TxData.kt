/*
 * The fields of an EIP-1559 transaction as JSON carries them; fromJson reads them and
 * toEIP1559TransactionData makes the transaction.
 */
package com.zendetor.base.model

import com.google.gson.Gson

class FeeMarketEIP1559TxData(
    val chainId: String?,
    val from: String?,
    val to: String?,
    val value: String?,
    val data: String?,
    val nonce: String?,
    val gasLimit: String?,
    val maxPriorityFeePerGas: String?,
    val maxFeePerGas: String?,
) {
    fun toEIP1559TransactionData() = EIP1559TransactionData(
        chainId = chainId,
        from = from,
        to = to,
        value = value,
        data = data,
        nonce = nonce,
        gasLimit = gasLimit,
        maxPriorityFeePerGas = maxPriorityFeePerGas,
        maxFeePerGas = maxFeePerGas,
    )

    companion object {
        fun fromJson(json: String): FeeMarketEIP1559TxData =
            Gson().fromJson(json, FeeMarketEIP1559TxData::class.java)
    }
}
