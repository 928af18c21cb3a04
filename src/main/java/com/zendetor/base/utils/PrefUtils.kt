/*
 * The SDK's settings store: the SharedPreferences file named at init, read and written by key.
 */
package com.zendetor.base.utils

import android.content.Context
import android.content.SharedPreferences

object PrefUtils {

    private lateinit var prefs: SharedPreferences

    fun init(context: Context, name: String) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun setSettingString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun getSettingString(key: String, defValue: String): String? {
        return prefs.getString(key, defValue)
    }

    fun setSettingBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getSettingBoolean(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    fun clearAll() {
        prefs.edit().clear().apply()
    }
}
