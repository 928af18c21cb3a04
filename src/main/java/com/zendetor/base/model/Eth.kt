/*
 * The EVM namespace of WalletConnect: chain is the CAIP-2 namespace key of its sessions.
 */
package com.zendetor.base.model

object Eth {
    const val chain = "eip155"
}
