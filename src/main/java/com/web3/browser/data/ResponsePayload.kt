/*
 * The result of a page's request, or the error that stopped it.
 */
package com.web3.browser.data

data class ResponsePayload(val data: Any?, val error: RpcError? = null)
