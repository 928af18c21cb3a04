/*
 * A security account as the user API sends it: the bound email and phone, and whether a payment
 * and a master password are set.
 */
package com.zendetor.network.api.data

data class SecurityAccount(
    val email: String?,
    val phone: String?,
    val has_set_payment_password: Boolean,
    val has_set_master_password: Boolean
)
