/*
 * Lists Gnosis chain ids; value() returns the number, so Mainnet gives 100.
 */
package com.zendetor.base

enum class GnosisChainId(val id: Long) : IChainId {
    Mainnet(100),
    Testnet(10200);

    override fun value(): Long {
        return id
    }
}
