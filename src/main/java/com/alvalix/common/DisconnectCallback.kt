/*
 * Receives the outcome of disconnecting an account from its adapter.
 */
package com.alvalix.common

import com.alvalix.common.model.ConnectError

interface DisconnectCallback {
    fun onDisconnected()
    fun onError(error: ConnectError)
}
