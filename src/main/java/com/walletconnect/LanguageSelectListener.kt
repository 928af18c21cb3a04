/*
 * Receives the language picked in a q3 row, with the row's position.
 */
package com.walletconnect

import com.zendetor.base.LanguageEnum

interface e4 {
    fun a(languageEnum: LanguageEnum, position: Int)
}
