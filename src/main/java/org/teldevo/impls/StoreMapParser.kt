/*
 * Parses the stored JSON text into string-keyed session states each time the object is invoked.
 */
package org.teldevo.impls

import com.google.gson.reflect.TypeToken
import com.blankj.utilcode.util.GsonUtils

internal class StoreMapParser(
    private val storeContent: String,
) : () -> Map<String, WCSessionStore.State> {

    override fun invoke(): Map<String, WCSessionStore.State> {
        val gson = GsonUtils.getGson()
        // An anonymous TypeToken subclass keeps the generic map type visible to Gson at runtime.
        return gson.fromJson(storeContent, object : TypeToken<Map<String, WCSessionStore.State>>() {}.type)
    }
}
