/*
 * Lists Moonbeam chain ids; value() returns the number, so Mainnet gives 1284.
 */
package com.zendetor.base

enum class MoonbeamChainId(val id: Long) : IChainId {
    Mainnet(1284),
    Testnet(1287);

    override fun value(): Long {
        return id
    }
}
