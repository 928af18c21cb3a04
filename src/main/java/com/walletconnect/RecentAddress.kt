/*
 * Holds one recent address with its display form and a timestamp.
 */
package com.walletconnect

data class RecentAddress(
    val currTime: Long,
    val address: String,
    val formatAddress: String,
)
