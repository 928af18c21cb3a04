/*
 * Lists BSC chain ids; value() returns the number, so Mainnet gives 56.
 */
package com.zendetor.base

enum class BscChainId(val id: Long) : IChainId {
    Mainnet(56),
    Testnet(97);

    override fun value(): Long {
        return id
    }
}
