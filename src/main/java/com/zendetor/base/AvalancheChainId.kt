/*
 * Lists Avalanche chain ids; value() returns the number, so Mainnet gives 43114.
 */
package com.zendetor.base

enum class AvalancheChainId(val id: Long) : IChainId {
    Mainnet(43114),
    Testnet(43113);

    override fun value(): Long {
        return id
    }
}
