/*
 * Receives the outcome of asking a connected wallet to switch to another EVM chain.
 */
package com.alvalix.common

import com.alvalix.common.model.ConnectError

interface SwitchETHChainCallback {
    fun onSwitched()
    fun onError(error: ConnectError)
}
