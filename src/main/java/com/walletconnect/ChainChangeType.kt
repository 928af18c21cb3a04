/*
 * What the chain picker is opened for: changing the wallet's chain or choosing a swap chain.
 */
package com.walletconnect

enum class ChainChangeType {
    CHANGE,
    SWAP
}
