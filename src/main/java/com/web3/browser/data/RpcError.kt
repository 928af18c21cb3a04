/*
 * A JSON-RPC error answered to a page: its code and message.
 */
package com.web3.browser.data

data class RpcError(val code: Int, val message: String)
