/*
 * Lists Mantle chain ids; value() returns the number, so Mainnet gives 5000.
 */
package com.zendetor.base

enum class MantleChainId(val id: Long) : IChainId {
    Mainnet(5000),
    Testnet(5001);

    override fun value(): Long {
        return id
    }
}
