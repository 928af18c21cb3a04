/*
 * How a chain supports swaps: in the wallet (Native), through a dApp (DApp), or not at all.
 */
package com.zendetor.base

enum class SupportedSwapType {
    Native,
    DApp,
    None
}
