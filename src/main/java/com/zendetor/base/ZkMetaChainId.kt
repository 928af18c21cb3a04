/*
 * Lists zkMeta chain ids; value() returns the number, so Testnet gives 12009.
 */
package com.zendetor.base

enum class ZkMetaChainId(val id: Long) : IChainId {
    Testnet(12009);

    override fun value(): Long {
        return id
    }
}
