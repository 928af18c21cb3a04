/*
 * The user-simple-info reply of the user API: the user's security account, if the server has one.
 */
package com.zendetor.network.api.data

data class SecurityAccountResp(
    val security_account: SecurityAccount?
)
