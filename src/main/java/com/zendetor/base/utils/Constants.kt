/*
 * Keys of the SDK's own settings in the "particle" preferences.
 */
package com.zendetor.base.utils

object Constants {
    const val KEY_CURRENCY = "currency"
}
