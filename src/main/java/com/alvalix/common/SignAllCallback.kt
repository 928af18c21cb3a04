/*
 * Receives the outcome of signing several transactions at once: one signature per transaction, in
 * order, or the error that stopped it.
 */
package com.alvalix.common

import com.alvalix.common.model.ConnectError

interface SignAllCallback {
    fun onSigned(signatures: List<String>)
    fun onError(error: ConnectError)
}
