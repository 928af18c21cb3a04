/*
 * Why a connect adapter call failed, as a code and a message (EIP-1193 codes where they apply, or
 * the wallet's own code and message).
 */
package com.alvalix.common.model

sealed class ConnectError(val code: Int, val message: String) {

    /** No connected account of the adapter matches the address asked for. */
    class Unauthorized : ConnectError(4100, "The requested account has not been authorized by the user")

    class Custom(code: Int, message: String) : ConnectError(code, message)

    override fun toString(): String = "ConnectError(code=$code, message=$message)"
}
