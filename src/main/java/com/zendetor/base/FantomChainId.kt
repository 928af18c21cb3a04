/*
 * Lists Fantom chain ids; value() returns the number, so Mainnet gives 250.
 */
package com.zendetor.base

enum class FantomChainId(val id: Long) : IChainId {
    Mainnet(250),
    Testnet(4002);

    override fun value(): Long {
        return id
    }
}
