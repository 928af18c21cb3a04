/*
 * Lists Metis chain ids; value() returns the number, so Mainnet gives 1088.
 */
package com.zendetor.base

enum class MetisChainId(val id: Long) : IChainId {
    Mainnet(1088),
    Testnet(599);

    override fun value(): Long {
        return id
    }
}
