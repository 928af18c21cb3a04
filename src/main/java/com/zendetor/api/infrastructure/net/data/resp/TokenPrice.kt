/*
 * A token's prices in the asked currencies.
 */
package com.zendetor.api.infrastructure.net.data.resp

data class TokenPrice(
    val address: String,
    val currencies: List<Currency>,
) {
    data class Currency(val type: String, val price: Double)
}
