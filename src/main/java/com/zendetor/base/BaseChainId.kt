/*
 * Lists Base chain ids; value() returns the number, so Testnet gives 84531.
 */
package com.zendetor.base

enum class BaseChainId(val id: Long) : IChainId {
    Testnet(84531);

    override fun value(): Long {
        return id
    }
}
