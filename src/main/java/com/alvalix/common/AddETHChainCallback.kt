/*
 * Receives the outcome of asking a connected wallet to add (and switch to) an EVM chain.
 */
package com.alvalix.common

import com.alvalix.common.model.ConnectError

interface AddETHChainCallback {
    fun onAdded()
    fun onError(error: ConnectError)
}
