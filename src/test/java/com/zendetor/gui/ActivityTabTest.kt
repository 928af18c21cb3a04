/*
 * The home's Activity tab as the user reaches it: a send made through the auth page shows as pending,
 * then complete after the next block, and opens its EVM detail; on Solana Devnet the tab lists the
 * wallet's Solana sends, a row opens its detail and the explorer link opens the browser; a chain
 * with no sends shows the empty notice.
 */
package com.zendetor.gui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.base.BscChain
import com.zendetor.base.BscChainId
import com.zendetor.base.ChainInfo
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.SolanaChain
import com.zendetor.base.SolanaChainId
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebOutput
import com.zendetor.gui.ui.token_detail.evm.WalletTokenTransDetailEvmActivity
import com.zendetor.gui.ui.token_detail.sol.WalletTokenTransDetailActivity
import com.zendetor.network.AuthProvider
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.zendetor.network.ParticleNetworkAuth.setChainInfo
import com.zendetor.network.ParticleNetworkAuth.signAndSendTransaction
import com.zendetor.network.service.ChainChangeCallBack
import org.junit.Assert.assertEquals
import org.junit.Test
import standin.Browser
import testing.TestApp
import testing.TestApp.Answer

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
    /** The section each shown transaction row is in, by its short hash: "Pending" or "Complete". */
    private fun sections(): Map<String, String> {
        var section = ""
        return rowsOf(R.id.rvActivities).mapNotNull { row ->
            if (row is TextView) { section = row.text.toString(); null } else textOf(row, R.id.tvTransHash)!! to section
        }.toMap()
    }

    private fun short(hash: String) = hash.take(5) + "..." + hash.takeLast(5)

    @Test
    fun aPendingSendCompletesAfterTheNextBlockAndOpensItsDetail() {
        try {
            var hash = ""
            open {
                TestApp.server.holdBlocks(true)
                hash = (Answer<WebOutput>().also {
                    AuthProvider.request("eth_sendTransaction", """[{"from":"${ParticleNetwork.getAddress()}","to":"0x1b2fc4e8b4d2f1a6a7e0d9c3b5a4f6e8d7c9b0a1","value":"0x1"}]""", it)
                }.await() as SignOutput).signature!!
            }
            tab("Activity")
            until(::sections) { it[short(hash)] == "Pending" }
            TestApp.server.nextBlock()
            (home.requireViewById<RecyclerView>(R.id.rvActivities).parent as com.scwang.smart.refresh.layout.SmartRefreshLayout).autoRefresh()
            assertEquals("Complete", until(::sections) { it[short(hash)] == "Complete" }[short(hash)])
            rowsOf(R.id.rvActivities).first { textOf(it, R.id.tvTransHash) == short(hash) }.performClick()
            val detail = until({ Browser.front as? WalletTokenTransDetailEvmActivity }) { it != null }!!
            assertEquals(hash, detail.transInfo.hash)
        } finally {
            TestApp.server.holdBlocks(false)
        }
    }

    @Test
    fun onSolanaDevnetASendOpensItsDetailAndTheExplorer() {
        var signature = ""
        open {
            onChain(SolanaChain(SolanaChainId.Devnet))
            signature = Answer<SignOutput>().also { ParticleNetwork.signAndSendTransaction("4hXTCkRzt9WyecNzV1XPgCDf", it) }.await()!!.signature!!
        }
        tab("Activity")
        val row = until({ rowsOf(R.id.rvActivities).firstOrNull { textOf(it, R.id.tvTransHash) == short(signature) } }) { it != null }!!
        row.performClick()
        val detail = until({ Browser.front as? WalletTokenTransDetailActivity }) { it != null }!!
        assertEquals(signature, detail.requireViewById<TextView>(R.id.tvSignature).text.toString())
        detail.requireViewById<View>(R.id.llExplorer).performClick()
        assertEquals("https://solscan.io/tx/$signature?cluster=devnet", until({ Browser.pages.lastOrNull()?.url }) { it?.contains(signature) == true })
    }

    @Test
    fun aChainWithoutSendsShowsTheEmptyNotice() {
        open { onChain(BscChain(BscChainId.Testnet)) }
        tab("Activity")
        val tab = until({ home.findViewById<View>(R.id.rvActivities)?.parent?.parent as View? }) { it != null }!!
        val notice = until({ tab.requireViewById<TextView>(R.id.tvNoRecord).takeIf { it.isShown }?.text }) { it == "No records found" }
        assertEquals(listOf("No records found"), listOf(notice) + rowsOf(R.id.rvActivities))
    }
}
