/*
 * Lists Polygon chain ids; value() returns the number, so Mainnet gives 137.
 */
package com.zendetor.base

enum class PolygonChainId(val id: Long) : IChainId {
    Mainnet(137),
    Mumbai(80001);

    override fun value(): Long {
        return id
    }
}
