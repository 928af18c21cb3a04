/*
 * Lists Ethereum chain ids; value() returns the number, so Mainnet gives 1.
 */
package com.zendetor.base

enum class EthereumChainId(val id: Long) : IChainId {
    Mainnet(1),
    Goerli(5),
    Sepolia(11155111);

    override fun value(): Long {
        return id
    }
}
