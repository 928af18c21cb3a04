/*
 * A JSON-RPC request body; chainId picks the chain the call runs on.
 */
package com.zendetor.base.data

data class ReqBody(
    val chainId: Long,
    val id: String,
    val jsonrpc: String,
    val method: String,
    val params: List<Any>
)
