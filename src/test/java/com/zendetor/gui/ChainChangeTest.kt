/*
 * The chain change from the wallet home: the home's chain list, a chain picked in it, and the list
 * with test networks when the game asks for them.
 */
package com.zendetor.gui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ChainAdapter
import com.zendetor.gui.ui.dialog.chain_change.ChainChangeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standin.Browser
import testing.TestApp
import java.time.Duration

abstract class ChainListTestBase : HomeTestBase() {
    /** The home's chain list, once the host has opened it over the home. */
    protected fun chainList(): RecyclerView {
        // A second passes first: the home takes no tap within half a second of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.requireViewById<View>(R.id.llChain).performClick()
        return TestApp.await {
            (Browser.front as? ChainChangeActivity)?.supportFragmentManager?.findFragmentByTag("ChainChangeFragment")?.view
                ?.findViewById<RecyclerView>(R.id.chainList)?.takeIf { it.childCount > 0 }
        }!!
    }

    /** The list's rows as the adapter binds them, shown or not. */
    protected fun RecyclerView.names() = (adapter as ChainAdapter).let { adapter ->
        (0 until adapter.itemCount).map { adapter.createViewHolder(this, 0).apply { adapter.bindViewHolder(this, it) }.name.text.toString() }
    }
}

class ChainChangeTest : ChainListTestBase() {
    @Test
    fun aChainPickedInTheHomesListReloadsTheHomeOnIt() {
        open()
        val list = chainList()
        list.children.first { it.findViewById<TextView>(R.id.tvChainName)?.text == "BNB Chain Mainnet" }.performClick()
        assertEquals("BNB Chain", until({ text(R.id.tvChainName) }) { it == "BNB Chain" })
        assertEquals("BNB 1 300 USD", until(::rows) { it.firstOrNull() == "BNB 1 300 USD" }.first())
    }
}

/** ParticleWallet.showTestNetworks is kept in memory: a JVM of its own. */
class ChainListWithTestNetworksTest : ChainListTestBase() {
    @Test
    fun theListHoldsTestNetworksOnlyWhenTheGameShowsThem() {
        open()
        assertFalse(chainList().names().contains("Polygon Mumbai"))
        Browser.front!!.finish()

        open { ParticleWallet.showTestNetworks(true) }
        assertTrue(chainList().names().contains("Polygon Mumbai"))
    }
}
