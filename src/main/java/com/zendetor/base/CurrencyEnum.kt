/*
 * The fiat currencies values are shown in; value is what is stored, and its uppercase form is the
 * constant's name; symbol prefixes amounts.
 */
package com.zendetor.base

enum class CurrencyEnum(val value: String, val symbol: String) {
    USD("usd", "$"),
    EUR("eur", "€"),
    CNY("cny", "¥"),
    JPY("jpy", "¥"),
    KRW("krw", "₩")
}
