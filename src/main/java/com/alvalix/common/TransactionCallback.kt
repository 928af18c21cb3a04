/*
 * Receives the outcome of a send through a connect adapter: the transaction hash, or the error that
 * stopped it.
 */
package com.alvalix.common

import com.alvalix.common.model.ConnectError

interface TransactionCallback {
    fun onTransaction(transaction: String?)
    fun onError(error: ConnectError)
}
