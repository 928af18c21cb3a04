/*
 * Receives the currency picked in a CurrencyAdapter row, with the row's position.
 */
package com.walletconnect

import com.zendetor.base.CurrencyEnum

interface CurrencySelectListener {
    fun onCurrencySelected(currencyEnum: CurrencyEnum, position: Int)
}
