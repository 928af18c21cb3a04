/*
 * Path segments of an EVM block-explorer page.
 */
package com.zendetor.gui.utils

enum class QueryEvmType(val value: String) {
    Tx("tx"),
    Address("address"),
    Token("token")
}
