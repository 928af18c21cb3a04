/*
 * One "active" analytics event: how the user signed in, on which chain, who sent it and who owns
 * the wallet, and the action.
 */
package com.zendetor.base.model

data class AnalyticsBody(
    val loginType: String,
    val chainId: Long,
    val sender: String,
    val owner: String,
    val action: String
)
