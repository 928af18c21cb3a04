/*
 * Lists Solana chain ids; value() returns the number, so Mainnet gives 101.
 */
package com.zendetor.base

enum class SolanaChainId(val id: Long) : IChainId {
    Mainnet(101),
    Testnet(102),
    Devnet(103);

    override fun value(): Long {
        return id
    }
}
