/*
 * Lists PlatON chain ids; value() returns the number, so Mainnet gives 210425.
 */
package com.zendetor.base

enum class PlatONChainId(val id: Long) : IChainId {
    Mainnet(210425),
    Testnet(2206132);

    override fun value(): Long {
        return id
    }
}
