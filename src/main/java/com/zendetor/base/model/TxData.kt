/*
 * The fields of a legacy transaction as JSON carries them (eth_sendTransaction style, gasLimit for
 * the gas limit); fromJson reads them and toLegacyTransactionData makes the transaction.
 */
package com.zendetor.base.model

import com.google.gson.Gson

class TxData(
    val chainId: String?,
    val from: String?,
    val to: String?,
    val value: String?,
    val data: String?,
    val nonce: String?,
    val gasPrice: String?,
    val gasLimit: String?,
) {
    fun toLegacyTransactionData() = LegacyTransactionData(
        chainId = chainId,
        from = from,
        to = to,
        value = value,
        data = data,
        gasPrice = gasPrice,
        nonce = nonce,
        gasLimit = gasLimit,
    )

    companion object {
        fun fromJson(json: String): TxData = Gson().fromJson(json, TxData::class.java)
    }
}
