/*
 * Lists Harmony chain ids; value() returns the number, so Mainnet gives 1666600000.
 */
package com.zendetor.base

enum class HarmonyChainId(val id: Long) : IChainId {
    Mainnet(1666600000),
    Testnet(1666700000);

    override fun value(): Long {
        return id
    }
}
