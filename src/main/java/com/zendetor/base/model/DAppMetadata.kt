/*
 * The dApp's description shown to outside wallets when they connect over WalletConnect.
 */
package com.zendetor.base.model

data class DAppMetadata(
    val name: String,
    val icon: String,
    val url: String,
    val description: String
)
