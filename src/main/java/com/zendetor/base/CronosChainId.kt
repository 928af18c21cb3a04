/*
 * Lists Cronos chain ids; value() returns the number, so Mainnet gives 25.
 */
package com.zendetor.base

enum class CronosChainId(val id: Long) : IChainId {
    Mainnet(25),
    Testnet(338);

    override fun value(): Long {
        return id
    }
}
