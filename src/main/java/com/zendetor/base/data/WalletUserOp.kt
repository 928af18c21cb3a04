/*
 * An ERC-4337 user operation as the smart-account service returns it; it is sent back with
 * signature filled in.
 */
package com.zendetor.base.data

data class WalletUserOp(
    val sender: String?,
    val nonce: String?,
    val initCode: String?,
    val callData: String?,
    val callGasLimit: String?,
    val verificationGasLimit: String?,
    val preVerificationGas: String?,
    val maxFeePerGas: String?,
    val maxPriorityFeePerGas: String?,
    val paymasterAndData: String?,
    var signature: String
)
