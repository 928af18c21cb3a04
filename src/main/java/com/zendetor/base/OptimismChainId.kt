/*
 * Lists Optimism chain ids; value() returns the number, so Mainnet gives 10.
 */
package com.zendetor.base

enum class OptimismChainId(val id: Long) : IChainId {
    Mainnet(10),
    Goerli(420);

    override fun value(): Long {
        return id
    }
}
