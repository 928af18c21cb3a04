/*
 * Path segments of a Solana explorer page.
 */
package com.zendetor.gui.utils

enum class QueryType(val value: String) {
    Tx("tx"),
    Account("account"),
    Token("token")
}
