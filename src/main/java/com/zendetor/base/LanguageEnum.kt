/*
 * The languages the SDK's pages can be shown in; locale is what LanguageUtils applies and what the
 * auth page receives as its language.
 */
package com.zendetor.base

import java.util.Locale

enum class LanguageEnum(val locale: Locale) {
    EN(Locale.ENGLISH)
}
