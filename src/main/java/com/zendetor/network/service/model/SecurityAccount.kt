/*
 * The security account kept with the logged-in user: the bound email and phone, and whether a
 * payment and a master password are set.
 */
package com.zendetor.network.service.model

import com.google.gson.annotations.SerializedName

data class SecurityAccount(
    val email: String?,
    val phone: String?,
    @SerializedName("has_set_payment_password") val hasSetPaymentPassword: Boolean,
    @SerializedName("has_set_master_password") val hasSetMasterPassword: Boolean
)
