/*
 * Carries a list of signature strings as a WebOutput result type.
 */
package com.zendetor.base.data

data class SignAllCallback(
    val signature : List<String>
): WebOutput()
