/*
 * Describes the parameters for asking a wallet to add an EVM chain.
 */
package com.alvalix.common

data class AddEthereumChainParameter(
    val chainId: String,
    val chainName: String,
    val nativeCurrency: NativeCurrency,
    val rpcUrls: List<String>,
    val blockExplorerUrls: List<String>?
)
