/*
 * Lists OKBC chain ids; value() returns the number, so Testnet gives 195.
 */
package com.zendetor.base

enum class OKBCChainId(val id: Long) : IChainId {
    Testnet(195);

    override fun value(): Long {
        return id
    }
}
