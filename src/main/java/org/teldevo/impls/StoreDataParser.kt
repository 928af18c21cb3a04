/*
 * Decodes the stored JSON string into string-keyed session states on each invocation.
 */
package org.teldevo.impls

import com.google.gson.reflect.TypeToken
import com.blankj.utilcode.util.GsonUtils

internal class StoreDataParser(
    private val storeContent: String,
) : () -> Map<String, WCSessionStore.State> {

    override fun invoke(): Map<String, WCSessionStore.State> {
        val gson = GsonUtils.getGson()
        // TypeToken carries the full generic map type that erasure would otherwise hide.
        return gson.fromJson(storeContent, object : TypeToken<Map<String, WCSessionStore.State>>() {}.type)
    }
}
