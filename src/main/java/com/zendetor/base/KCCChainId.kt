/*
 * Lists KCC chain ids; value() returns the number, so Mainnet gives 321.
 */
package com.zendetor.base

enum class KCCChainId(val id: Long) : IChainId {
    Mainnet(321),
    Testnet(322);

    override fun value(): Long {
        return id
    }
}
