/*
 * The appearance setting: mode is the AppCompat night mode it applies, value the theme_type sent
 * to the web pages.
 */
package com.zendetor.base

import androidx.appcompat.app.AppCompatDelegate

enum class ThemeEnum(val mode: Int, val value: String) {
    SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, "system"),
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO, "light"),
    DARK(AppCompatDelegate.MODE_NIGHT_YES, "dark")
}
