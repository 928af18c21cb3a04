/*
 * Receives the outcome of a general EIP-1193 request: the wallet's result as JSON text, or the
 * error it answered with.
 */
package com.alvalix.common

import com.alvalix.common.model.ConnectError

interface RequestCallback {
    fun onResponse(result: String)
    fun onError(error: ConnectError)
}
