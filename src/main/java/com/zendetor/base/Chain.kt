/*
 * Type tests on ChainInfo for EVM, Solana and WalletConnect support.
 */
package com.zendetor.base

/**
 * Reads ParticleNetwork.chainInfo, not the receiver: true for an EvmChain other than TronChain.
 */
fun ChainInfo.isSupportWalletConnect(): Boolean {
    return ParticleNetwork.chainInfo is EvmChain && ParticleNetwork.chainInfo !is TronChain
}

fun ChainInfo.isEvmChain(): Boolean {
    return this is EvmChain
}

fun ChainInfo.isSolanaChain(): Boolean {
    return this is SolanaChain
}
