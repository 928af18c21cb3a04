/*
 * Receives the outcome of a signing request made through a connect adapter: the signature, or the
 * error that stopped it.
 */
package com.alvalix.common

import com.alvalix.common.model.ConnectError

interface SignCallback {
    fun onSigned(signature: String)
    fun onError(error: ConnectError)
}
