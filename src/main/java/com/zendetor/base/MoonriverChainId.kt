/*
 * Lists Moonriver chain ids; value() returns the number, so Mainnet gives 1285.
 */
package com.zendetor.base

enum class MoonriverChainId(val id: Long) : IChainId {
    Mainnet(1285),
    Testnet(1287);

    override fun value(): Long {
        return id
    }
}
