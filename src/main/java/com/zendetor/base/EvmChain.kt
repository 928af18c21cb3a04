/*
 * An EVM-family chain. Every EVM chain shares the wallet family "evm_chain" (the way SolanaChain
 * is "solana") and 18 native decimals unless it says otherwise.
 */
package com.zendetor.base

interface EvmChain : ChainInfo {
    override val chain: String
        get() = "evm_chain"

    override val decimals: Int
        get() = 18
}
