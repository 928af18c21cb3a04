/*
 * A legacy (type 0x0) EVM transaction with a single gasPrice; numbers are 0x-prefixed hex.
 * action is a TxAction name and gasFeeMode the fee level chosen (low, medium, high, custom).
 */
package com.zendetor.base.model

data class LegacyTransactionData(
    val chainId: String? = null,
    val from: String? = null,
    val to: String?,
    val value: String?,
    val data: String?,
    val type: String = "0x0",
    val gasPrice: String? = null,
    val nonce: String? = null,
    val gasLimit: String? = null,
    val action: String? = null,
    val gasFeeMode: String? = null,
) : EVMTransaction
