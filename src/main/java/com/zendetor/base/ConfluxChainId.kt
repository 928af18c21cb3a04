/*
 * Lists Conflux eSpace chain ids; value() returns the number, so Mainnet gives 1030.
 */
package com.zendetor.base

enum class ConfluxChainId(val id: Long) : IChainId {
    Mainnet(1030),
    Testnet(71);

    override fun value(): Long {
        return id
    }
}
