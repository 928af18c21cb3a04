/*
 * The wallet's own metadata shown to dApps that pair with it over wallet-connect.
 */
package com.zendetor.walletconnect.models

data class WCPeerMeta(
    val projectId: String,
    val name: String,
    val icon: String,
    val url: String,
    val description: String,
    val redirect: String?
)
