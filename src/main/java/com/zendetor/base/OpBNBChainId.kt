/*
 * Lists opBNB chain ids; value() returns the number, so Testnet gives 5611.
 */
package com.zendetor.base

enum class OpBNBChainId(val id: Long) : IChainId {
    Testnet(5611);

    override fun value(): Long {
        return id
    }
}
