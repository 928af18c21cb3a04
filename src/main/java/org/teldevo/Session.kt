/*
 * The transaction an outside wallet is asked to sign or send (eth_signTransaction /
 * eth_sendTransaction), field by field; numbers are 0x-prefixed hex and null fields are left out
 * of the request.
 */
package org.teldevo

object Session {

    data class TxData(
        val from: String?,
        val to: String?,
        val nonce: String?,
        val gasPrice: String?,
        val gas: String?,
        val value: String?,
        val data: String?,
        val type: String?,
        val maxFeePerGas: String?,
        val maxPriorityFeePerGas: String?,
        val chainId: String?,
        val gasLimit: String?,
    )
}
