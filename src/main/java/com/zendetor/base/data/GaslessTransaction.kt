/*
 * A created gasless transaction: the user operation and the hash the owner signs for it.
 */
package com.zendetor.base.data

data class GaslessTransaction(
    val userOp: WalletUserOp,
    val userOpHash: String
)
