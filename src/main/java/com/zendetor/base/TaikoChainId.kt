/*
 * Lists Taiko chain ids; value() returns the number, so Testnet gives 167005.
 */
package com.zendetor.base

enum class TaikoChainId(val id: Long) : IChainId {
    Testnet(167005);

    override fun value(): Long {
        return id
    }
}
