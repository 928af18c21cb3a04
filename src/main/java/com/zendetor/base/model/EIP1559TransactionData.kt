/*
 * An EIP-1559 (type 0x2) EVM transaction with maxFeePerGas and maxPriorityFeePerGas; numbers are
 * 0x-prefixed hex. action is a TxAction name and gasFeeMode the fee level chosen.
 */
package com.zendetor.base.model

data class EIP1559TransactionData(
    val chainId: String? = null,
    val from: String? = null,
    val to: String?,
    val value: String?,
    val data: String?,
    val nonce: String? = null,
    val gasLimit: String? = null,
    val maxPriorityFeePerGas: String? = null,
    val maxFeePerGas: String? = null,
    val gasPrice: String? = null,
    val type: String = "0x2",
    val action: String? = null,
    val gasFeeMode: String? = null,
) : EVMTransaction
