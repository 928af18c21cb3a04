/*
 * A request to build a SOL transfer: sender, receiver and lamports.
 */
package com.zendetor.api.infrastructure.net.data

data class SerializeSOLTransReq(
    val sender: String,
    val receiver: String,
    val lamports: Long,
)
