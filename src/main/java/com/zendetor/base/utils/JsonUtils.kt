/*
 * Parses a JSON object into a map, so that it is sent on as a nested object and not as a string.
 */
package com.zendetor.base.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun json2Map(json: String): Map<String, Any> {
    return Gson().fromJson(json, object : TypeToken<Map<String, Any>>() {}.type)
}
