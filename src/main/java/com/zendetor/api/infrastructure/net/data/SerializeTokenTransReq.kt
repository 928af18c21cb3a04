/*
 * A request to build an SPL token transfer: sender, receiver, the token's mint and the amount in
 * its smallest unit.
 */
package com.zendetor.api.infrastructure.net.data

data class SerializeTokenTransReq(
    val sender: String,
    val receiver: String,
    val mint: String,
    val amount: Long,
)
