/*
 * Lists MAPO chain ids; value() returns the number, so Mainnet gives 22776.
 */
package com.zendetor.base

enum class MAPOChainId(val id: Long) : IChainId {
    Mainnet(22776),
    Testnet(212);

    override fun value(): Long {
        return id
    }
}
