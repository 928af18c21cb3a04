/*
 * Lists Polygon zkEVM chain ids; value() returns the number, so Mainnet gives 1101.
 */
package com.zendetor.base

enum class PolygonZkChainId(val id: Long) : IChainId {
    Mainnet(1101),
    Testnet(1442);

    override fun value(): Long {
        return id
    }
}
