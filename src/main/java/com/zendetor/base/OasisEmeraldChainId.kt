/*
 * Lists Oasis Emerald chain ids; value() returns the number, so Mainnet gives 42262.
 */
package com.zendetor.base

enum class OasisEmeraldChainId(val id: Long) : IChainId {
    Mainnet(42262),
    Testnet(42261);

    override fun value(): Long {
        return id
    }
}
