/*
 * Fixed values of the wallet screens: the native token's address in the token tables, well-known
 * token addresses and decimals, and the preference keys of the wallet's switches.
 */
package com.zendetor.gui.utils

object Constants {
    const val NATIVE = "native"
    const val solAddress = "So11111111111111111111111111111111111111112"
    const val evmAddress = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee"
    const val ethDecimals = 18
    const val solDecimals = 9
    // lamports kept back on a Solana send: the rent of one token account
    const val solFreeAmount = 2039280
    const val KEY_ENABLE_PARTICLE_CONNECT = "key_enable_particle_connect"
    const val KEY_ENABLE_DEEP_BROWSER = "key_enable_deep_browser"
    const val KEY_ENABLE_PAY = "key_enable_pay"
    const val KEY_ENABLE_SWAP = "key_enable_swap"
}
