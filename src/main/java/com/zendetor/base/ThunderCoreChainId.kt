/*
 * Lists ThunderCore chain ids; value() returns the number, so Mainnet gives 108.
 */
package com.zendetor.base

enum class ThunderCoreChainId(val id: Long) : IChainId {
    Mainnet(108),
    Testnet(18);

    override fun value(): Long {
        return id
    }
}
