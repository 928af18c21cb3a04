/*
 * Lists Scroll chain ids; value() returns the number, so Testnet gives 534353.
 */
package com.zendetor.base

enum class ScrollChainId(val id: Long) : IChainId {
    Testnet(534353);

    override fun value(): Long {
        return id
    }
}
