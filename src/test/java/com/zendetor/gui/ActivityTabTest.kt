/*
 * The home's Activity tab as the user reaches it: a send made through the auth page shows as pending,
 * then complete after the next block, and opens its EVM detail; speed up sends its nonce again with
 * a higher fee and replaces it; speed up of a send mined meanwhile is refused (nonce used) and the
 * detail closes; a chain with no sends shows the empty notice; a speed up whose gas can't be worked
 * out gives the buttons back; a pull with the server down still ends.
 */
package com.zendetor.gui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zendetor.base.BscChain
import com.zendetor.base.BscChainId
import com.zendetor.base.ChainInfo
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebOutput
import com.zendetor.gui.ui.token_detail.evm.WalletTokenTransDetailEvmActivity
import com.zendetor.network.AuthProvider
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.zendetor.network.ParticleNetworkAuth.setChainInfo
import com.zendetor.network.service.ChainChangeCallBack
import com.walletconnect.GasFeeDialog
import com.walletconnect.ClickHelper
import com.walletconnect.EvmActivityAdapter
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.Browser
import testing.TestApp
import testing.TestApp.Answer
import java.math.BigInteger
import java.time.Duration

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

    /** Taps as a user does: past the screens' guard against double taps, then the answers run. */
    protected fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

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
    /** The section each listed transaction is in, by its hash: "Pending" or "Complete". */
    private fun sections(): Map<String, String> {
        var section = ""
        return (home.requireViewById<RecyclerView>(R.id.rvActivities).adapter as? EvmActivityAdapter)?.items.orEmpty().mapNotNull {
            if (it.status == 100) { section = it.address; null } else it.hash to section
        }.toMap()
    }

    private fun short(hash: String) = hash.take(5) + "..." + hash.takeLast(5)

    /** Pulls the list once the last pull has ended (a pull while one runs is ignored). */
    private fun refresh() = home.requireViewById<SmartRefreshLayout>(R.id.activityRefreshLayout).let { layout ->
        until({ layout.state }) { it == RefreshState.None }
        layout.autoRefresh()
    }

    /** A field of a send as the stand-in took it, as a number. */
    private fun field(hash: String, name: String) =
        BigInteger(JsonParser.parseString(TestApp.server.sent.first { it.hash == hash }.body).asJsonObject[name].asString.removePrefix("0x"), 16)

    /** Opens the wallet with a send pending (blocks held) and shows it on the Activity tab; its hash. */
    private fun pendingSend(before: () -> Unit = {}): String {
        var hash = ""
        open {
            before()
            TestApp.server.holdBlocks(true)
            hash = (Answer<WebOutput>().also {
                AuthProvider.request("eth_sendTransaction", """[{"from":"${ParticleNetwork.getAddress()}","to":"0x1b2fc4e8b4d2f1a6a7e0d9c3b5a4f6e8d7c9b0a1","value":"0x1"}]""", it)
            }.await() as SignOutput).signature!!
        }
        tab("Activity")
        until(::sections) { it[hash] == "Pending" }
        return hash
    }

    /** Opens the row's detail. */
    private fun detail(hash: String): WalletTokenTransDetailEvmActivity {
        rowsOf(R.id.rvActivities).first { textOf(it, R.id.tvTransHash) == short(hash) }.performClick()
        return until({ Browser.front as? WalletTokenTransDetailEvmActivity }) { it != null }!!
    }

    /** Taps speed up on the detail, then the fastest fee in the gas dialog. */
    private fun speedUp(detail: WalletTokenTransDetailEvmActivity) {
        detail.requireViewById<View>(R.id.tvSpeedUp).performClick()
        until({ detail.supportFragmentManager.fragments.firstOrNull { it is GasFeeDialog }?.view }) { it != null }!!.requireViewById<View>(R.id.tvFastest).performClick()
    }

    /** The screens' tap debounce forgets the last test's taps (its clock starts anew). */
    @Before
    fun freshTaps() = ClickHelper::class.java.getDeclaredField("lastClick").run { isAccessible = true; set(null, null) }

    @After
    fun release() = TestApp.server.holdBlocks(false)

    @Test
    fun aPendingSendCompletesAfterTheNextBlockAndOpensItsDetail() {
        val hash = pendingSend()
        TestApp.server.nextBlock()
        refresh()
        assertEquals("Complete", until(::sections) { it[hash] == "Complete" }[hash])
        assertEquals(hash, detail(hash).transInfo.hash)
    }

    @Test
    fun speedUpSendsTheNonceAgainWithAHigherFeeAndReplacesThePendingSend() {
        val hash = pendingSend()
        val detail = detail(hash)
        speedUp(detail)
        until({ detail.isDestroyed }) { it }
        val faster = TestApp.server.sent.last().hash
        assertEquals(field(hash, "nonce"), field(faster, "nonce"))
        assertTrue(field(faster, "maxFeePerGas") > BigInteger.valueOf(2_000_000_000))
        refresh()
        assertEquals("Complete" to "Pending", until(::sections) { it[faster] == "Pending" }.let { it[hash] to it[faster] })
        TestApp.server.nextBlock()
        refresh()
        assertEquals("Complete", until(::sections) { it[faster] == "Complete" }[faster])
    }

    @Test
    fun speedUpOfASendMinedMeanwhileIsRefusedAndClosesTheDetail() {
        val hash = pendingSend()
        val detail = detail(hash)
        val sends = TestApp.server.sent.size
        TestApp.server.nextBlock()
        speedUp(detail)
        val message = detail.getString(R.string.pn_speed_up_nonce_used)
        assertEquals(message, until({ ShadowToast.getTextOfLatestToast() }) { it == message })
        assertTrue(ShadowToast.showedToast("nonce too low: nonce ${field(hash, "nonce")} of ${detail.transInfo.from} is used 8005"))
        assertTrue(detail.isFinishing)
        assertEquals(sends, TestApp.server.sent.size)
    }

    @Test
    fun aChainWithoutSendsShowsTheEmptyNotice() {
        open { onChain(BscChain(BscChainId.Testnet)) }
        tab("Activity")
        val tab = until({ home.findViewById<View>(R.id.rvActivities)?.parent?.parent as View? }) { it != null }!!
        val notice = until({ tab.requireViewById<TextView>(R.id.tvNoRecord).takeIf { it.isShown }?.text }) { it == "No records found" }
        assertEquals(listOf("No records found"), listOf(notice) + rowsOf(R.id.rvActivities))
    }

    /** Speed up of a send with no gas price on a legacy-fee chain (BNB): no dialog, the buttons come back. */
    @Test
    fun aSpeedUpWhoseGasCannotBeWorkedOutGivesTheButtonsBack() {
        val hash = pendingSend { onChain(BscChain(BscChainId.Testnet)) }
        val detail = detail(hash)
        tap(detail.requireViewById(R.id.tvSpeedUp))
        val progress = detail.requireViewById<View>(R.id.pbSpeedUp)
        until({ progress.visibility }) { it == View.GONE }
        assertEquals(listOf(View.GONE, true, 1f),
            listOf(progress.visibility, detail.requireViewById<View>(R.id.tvCancel).isClickable, detail.requireViewById<TextView>(R.id.tvSpeedUp).textScaleX))
    }

    /** A pull while the server is down (the stand-in stopped, then a new one started) still ends. */
    @Test
    fun aPullThatCannotReachTheServerStillEnds() {
        open()
        tab("Activity")
        fun state() = home.findViewById<SmartRefreshLayout>(R.id.activityRefreshLayout)?.state
        until(::state) { it != null }
        val stand = standin.StandInServer::class.java
        (stand.getDeclaredField("server").apply { isAccessible = true }.get(TestApp.server) as com.sun.net.httpserver.HttpServer).stop(0)
        try {
            refresh()
            until(::state) { it != RefreshState.None }
            assertEquals(RefreshState.None, until(::state) { it == RefreshState.None })
        } finally {
            stand.getDeclaredField("current").apply { isAccessible = true }.set(null, null)
            standin.StandInServer.ensureStarted(home.application)
        }
    }
}
