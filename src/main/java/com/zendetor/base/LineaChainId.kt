/*
 * Lists Linea chain ids; value() returns the number, so Goerli gives 59140.
 */
package com.zendetor.base

enum class LineaChainId(val id: Long) : IChainId {
    Goerli(59140);

    override fun value(): Long {
        return id
    }
}
