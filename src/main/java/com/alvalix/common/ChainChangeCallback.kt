/*
 * Told by ConnectManager.setChain when the current chain really changes.
 */
package com.alvalix.common

import com.alvalix.common.model.Chain

interface ChainChangeCallback {
    fun onChainChange(chain: Chain)
}
