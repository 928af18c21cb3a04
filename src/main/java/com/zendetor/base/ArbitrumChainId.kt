/*
 * Lists Arbitrum chain ids; value() returns the number, so One gives 42161.
 */
package com.zendetor.base

enum class ArbitrumChainId(val id: Long) : IChainId {
    One(42161),
    Nova(42170),
    Goerli(421613);

    override fun value(): Long {
        return id
    }
}
