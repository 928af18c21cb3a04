/*
 * Lists Tron chain ids; value() returns the number, so Mainnet gives 728126428.
 */
package com.zendetor.base

enum class TronChainId(val id: Long) : IChainId {
    Mainnet(728126428),
    Nile(3448148188),
    Shasta(2494104990);

    override fun value(): Long {
        return id
    }
}
