/*
 * The user actions the SDK reports to analytics; value() is the lowercase name sent for one.
 */
package com.zendetor.base.analytics

enum class AnalyticsAction {
    OPEN,
    OPEN_WALLET,
    LOGIN,
    SIGN
}

/**
 * The lowercase constant name, e.g. "open_wallet"; serves AnalyticsAction and the login type too.
 */
fun Enum<*>.value(): String = name.lowercase()
