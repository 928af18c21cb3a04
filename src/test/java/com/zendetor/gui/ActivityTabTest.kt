/*
 * The home's Activity tab as the user reaches it: a chain with no sends shows the empty notice.
 */
package com.zendetor.gui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.base.BscChain
import com.zendetor.base.BscChainId
import com.zendetor.base.ChainInfo
import com.zendetor.base.ParticleNetwork
import com.zendetor.network.ParticleNetworkAuth.setChainInfo
import com.zendetor.network.service.ChainChangeCallBack
import org.junit.Assert.assertEquals
import org.junit.Test
import standin.Browser
import testing.TestApp

/** Tab taps and the visible rows of a tab's list, for the home's tab tests. */
abstract class TabTestBase : HomeTestBase() {
    /** Taps the tab of that title in the home's tab bar. */
    protected fun tab(title: String) = until({ titled(home.requireViewById(R.id.tabIndicator), title) }) { it != null }!!.performClick()

    private fun titled(view: View, title: String): View? = when {
        view is TextView && view.text.toString() == title -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { titled(view.getChildAt(it), title) }
        else -> null
    }

    /** The shown rows of the list of that id on the screen in front. */
    protected fun rowsOf(list: Int) = Browser.front?.findViewById<RecyclerView>(list)?.let { rv -> (0 until rv.childCount).map(rv::getChildAt) }.orEmpty()

    protected fun textOf(row: View, id: Int) = row.findViewById<TextView>(id)?.text?.toString()

    protected fun onChain(chain: ChainInfo) {
        var changed = false
        ParticleNetwork.setChainInfo(chain, object : ChainChangeCallBack {
            override fun success() { changed = true }
            override fun failure() {}
        })
        TestApp.await { changed.takeIf { it } }
    }
}

class ActivityTabTest : TabTestBase() {
    @Test
    fun aChainWithoutSendsShowsTheEmptyNotice() {
        open { onChain(BscChain(BscChainId.Testnet)) }
        tab("Activity")
        val tab = until({ home.findViewById<View>(R.id.rvActivities)?.parent?.parent as View? }) { it != null }!!
        val notice = until({ tab.requireViewById<TextView>(R.id.tvNoRecord).takeIf { it.isShown }?.text }) { it == "No records found" }
        assertEquals(listOf("No records found"), listOf(notice) + rowsOf(R.id.rvActivities))
    }
}
