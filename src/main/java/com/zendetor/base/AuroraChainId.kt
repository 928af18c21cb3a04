/*
 * Lists Aurora chain ids; value() returns the number, so Mainnet gives 1313161554.
 */
package com.zendetor.base

enum class AuroraChainId(val id: Long) : IChainId {
    Mainnet(1313161554),
    Testnet(1313161555);

    override fun value(): Long {
        return id
    }
}
