/*
 * Lists OKC chain ids; value() returns the number, so Mainnet gives 66.
 */
package com.zendetor.base

enum class OKCChainId(val id: Long) : IChainId {
    Mainnet(66),
    Testnet(65);

    override fun value(): Long {
        return id
    }
}
