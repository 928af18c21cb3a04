/*
 * Pairs a message with a uniq flag that defaults to false.
 */
package com.zendetor.network.service.model

data class LoginAuthorization(
    val message: String,
    val uniq: Boolean = false
)
