/*
 * Receives the outcome of connecting a wallet through an adapter: the account it connected, or the
 * error that stopped it.
 */
package com.alvalix.common

import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError

interface ConnectCallback {
    fun onConnected(account: Account)
    fun onError(error: ConnectError)
}
