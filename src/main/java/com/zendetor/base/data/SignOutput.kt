/*
 * A signing result: the signature, or the transaction hash for a send.
 */
package com.zendetor.base.data

data class SignOutput(
    val signature: String?
) : WebOutput()
