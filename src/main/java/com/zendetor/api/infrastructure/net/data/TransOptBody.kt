/*
 * Paging options of a Solana history request: how many transactions, and the signature before
 * which they start (null for the newest).
 */
package com.zendetor.api.infrastructure.net.data

data class TransOptBody(
    val limit: Int,
    val fromSignature: String? = null,
)
