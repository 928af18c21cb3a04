/*
 * Describes the native currency of a chain by name, symbol and decimals.
 */
package com.alvalix.common

data class NativeCurrency (
    val name: String,
    val symbol: String,
    val decimals: Int,
)
