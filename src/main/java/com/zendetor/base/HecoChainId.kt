/*
 * Lists Heco chain ids; value() returns the number, so Mainnet gives 128.
 */
package com.zendetor.base

enum class HecoChainId(val id: Long) : IChainId {
    Mainnet(128);

    override fun value(): Long {
        return id
    }
}
