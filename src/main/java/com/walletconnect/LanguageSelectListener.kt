/*
 * Receives the language picked in a LanguageAdapter row, with the row's position.
 */
package com.walletconnect

import com.zendetor.base.LanguageEnum

interface LanguageSelectListener {
    fun onLanguageSelected(languageEnum: LanguageEnum, position: Int)
}
