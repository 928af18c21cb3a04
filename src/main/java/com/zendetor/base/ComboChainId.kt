/*
 * Lists Combo chain ids; value() returns the number, so Testnet gives 91715.
 */
package com.zendetor.base

enum class ComboChainId(val id: Long) : IChainId {
    Testnet(91715);

    override fun value(): Long {
        return id
    }
}
