/*
 * Checks of the account a user logs in with (email or phone number), and the support_auth_types
 * parameter of the auth page built from SupportAuthType flags.
 */
package com.zendetor.network.utils.auth

import com.zendetor.network.service.SupportAuthType

fun isEmail(account: String): Boolean {
    return Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(account)
}

/**
 * A phone number in international form: an optional "+" and 5 to 15 digits.
 */
fun isPhone(account: String): Boolean {
    return Regex("^\\+?[0-9]{5,15}$").matches(account)
}

/**
 * The names (lower case, comma-separated) of the single flags set in supportAuthTypeValues.
 */
fun getSupportAuthParams(supportAuthTypeValues: Int): MutableMap<String, String> {
    val types = SupportAuthType.values().filter {
        it != SupportAuthType.NONE && it != SupportAuthType.ALL && supportAuthTypeValues and it.value != 0
    }
    return mutableMapOf("support_auth_types" to types.joinToString(",") { it.name.lowercase() })
}
