/*
 * Lists zkSync Era chain ids; value() returns the number, so Mainnet gives 324.
 */
package com.zendetor.base

enum class ZkSyncChainId(val id: Long) : IChainId {
    Mainnet(324),
    Testnet(280);

    override fun value(): Long {
        return id
    }
}
