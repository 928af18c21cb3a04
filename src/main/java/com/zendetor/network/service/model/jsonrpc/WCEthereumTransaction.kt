/*
 * The transaction object of an eth_sendTransaction request (EIP-1193 field names); AuthProvider
 * fills in chainId when the request has none and sends it on as JSON.
 */
package com.zendetor.network.service.model.jsonrpc

data class WCEthereumTransaction(
    val from: String?,
    val to: String?,
    val nonce: String?,
    val gasPrice: String?,
    val maxFeePerGas: String?,
    val maxPriorityFeePerGas: String?,
    val gas: String?,
    val gasLimit: String?,
    val value: String?,
    val data: String?,
    val type: String?,
    var chainId: String?
)
