/*
 * Lists Klaytn chain ids; value() returns the number, so Mainnet gives 8217.
 */
package com.zendetor.base

enum class KlaytnChainId(val id: Long) : IChainId {
    Mainnet(8217),
    Testnet(1001);

    override fun value(): Long {
        return id
    }
}
