/*
 * Declares a store for session states keyed by string id, with calls to list them all, load one or
 * get null, store, and remove.
 */
package org.teldevo.impls

import com.wallet.connect.adapter.model.MobileWCWalletName
import com.walletconnect.android.Core
import com.walletconnect.sign.client.Sign

interface WCSessionStore {
    fun list(): List<State>
    fun load(id: String): State?

    fun store(id: String, state: State)
    fun remove(id: String)

    /**
     * As a data class, equality and copy use every field, including updateTime.
     */
    data class State(
        val topic: String,
        val chains: List<Long>,
        val walletName: MobileWCWalletName,
        val accounts: List<String>,
        val metaData: Core.Model.AppMetaData?,
        val namespaces: Map<String, Sign.Model.Namespace.Session>,
        val updateTime: Long
    )
}
