/*
 * A JSON-RPC request from a page in the dApp browser: its id, the provider object it came through
 * (network), the page's origin and the payload with method and params.
 */
package com.web3.browser.data

data class RequestData(val id: Long, val network: String, val origin: String, val payload: Payload) {
    data class Payload(val method: String, val params: Any?)
}
