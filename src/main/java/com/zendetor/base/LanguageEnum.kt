/*
 * The languages the SDK's pages can be shown in; locale is what LanguageUtils applies and what the
 * auth page receives as its language; value is the name the settings screen shows.
 */
package com.zendetor.base

import java.util.Locale

enum class LanguageEnum(val locale: Locale, val value: String) {
    EN(Locale.ENGLISH, "English"),
    ZH_CN(Locale.SIMPLIFIED_CHINESE, "简体中文"),
    JA(Locale.JAPANESE, "日本語"),
    KO(Locale.KOREAN, "한국어")
}
