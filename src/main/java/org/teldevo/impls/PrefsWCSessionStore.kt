/*
 * The WCSessionStore the wallet adapters use: every session state, keyed by topic, kept as one JSON
 * map in the app's SharedPreferences ("wc_sessions"), so connected wallets survive a restart.
 */
package org.teldevo.impls

import android.content.Context
import com.blankj.utilcode.util.GsonUtils

class PrefsWCSessionStore(context: Context) : WCSessionStore {

    private val prefs = context.getSharedPreferences("wc_sessions", Context.MODE_PRIVATE)

    override fun list(): List<WCSessionStore.State> = StoreMapParser(content()).invoke().values.toList()

    override fun load(id: String): WCSessionStore.State? = StoreDataParser(content()).invoke()[id]

    @Synchronized
    override fun store(id: String, state: WCSessionStore.State) {
        save(StoreMapParser(content()).invoke() + (id to state))
    }

    @Synchronized
    override fun remove(id: String) {
        save(StoreMapParser(content()).invoke() - id)
    }

    private fun content(): String = prefs.getString(KEY, null) ?: "{}"

    private fun save(states: Map<String, WCSessionStore.State>) {
        prefs.edit().putString(KEY, GsonUtils.toJson(states)).commit()
    }

    private companion object {
        const val KEY = "sessions"
    }
}
