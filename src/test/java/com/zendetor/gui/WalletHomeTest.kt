/*
 * The wallet home as the game opens it: after the start and a login by email, the home shows the
 * wallet, its address, the chain and the total value of its tokens, and the Tokens tab lists them.
 */
package com.zendetor.gui

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.walletconnect.ChainChangedEvent
import com.walletconnect.TokenPagingAdapter
import com.zendetor.api.infrastructure.db.table.TokenInfo
import com.zendetor.api.service.DBService
import com.zendetor.base.BscChain
import com.zendetor.base.BscChainId
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet.enablePay
import com.zendetor.gui.ParticleWallet.enableSwap
import com.zendetor.gui.router.PNRouter
import com.zendetor.gui.router.RouterPath
import com.zendetor.gui.ui.wallet.WalletMainActivity
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.zendetor.network.ParticleNetworkAuth.login
import com.zendetor.network.service.LoginType
import com.zendetor.network.service.model.LoginOutput
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.Browser
import standin.StandInServer
import testing.TestApp
import testing.TestApp.Answer
import java.math.BigInteger
import java.time.Duration

/**
 * Each subclass runs under Robolectric. The helpers below idle the main looper themselves, so
 * posted UI work runs while they poll.
 */
@RunWith(RobolectricTestRunner::class)
abstract class HomeTestBase {
    /**
     * Set by open, which replaces it with each newly started home. Reading it before open throws.
     */
    protected lateinit var home: WalletMainActivity

    /** Starts the app, logs in, runs before and opens the wallet home (the host starts its activities). */
    protected fun open(before: () -> Unit = {}) {
        // The login is awaited, so the home opens with an address already present.
        TestApp.start()
        Answer<LoginOutput>().also { ParticleNetwork.login(LoginType.EMAIL, "gamer@calvolia.example", loginCallback = it); it.await() }
        // Runs after the login and before navigation, so any settings it changes are in place when
        // the home is built.
        before()
        PNRouter.build(RouterPath.Wallet).navigation()
        // The home is taken from whichever activity is in front once the router has started it.
        home = TestApp.await { Browser.front as? WalletMainActivity }!!
    }

    protected fun text(id: Int) = home.requireViewById<TextView>(id).text.toString()
    /**
     * Only VISIBLE counts. INVISIBLE and GONE both read as not shown.
     */
    protected fun shown(id: Int) = home.requireViewById<View>(id).visibility == View.VISIBLE
    /**
     * Looked up on each read, so it always refers to the current home's list.
     */
    protected val list get() = home.requireViewById<RecyclerView>(R.id.rvTokens)

    /** The Tokens tab's rows as "name amount value", each bound as the list binds it; none while the skeleton shows. */
    protected fun rows() = (list.adapter as? TokenPagingAdapter)?.let { adapter ->
        (0 until adapter.itemCount).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) }.itemView }
            .map { row -> listOf(R.id.tvTokenName, R.id.tvTokenAmount, R.id.tvTokenValue).joinToString(" ") { row.requireViewById<TextView>(it).text } }
    }.orEmpty()

    /** Runs the main looper until the condition holds (20 s at most); its value, else the last one. */
    protected fun <T> until(value: () -> T, done: (T) -> Boolean): T {
        // Holds the latest value. If the condition never holds, the caller still gets what was
        // last seen, and its assertion reports that value.
        var last: T? = null
        return TestApp.await {
            // Each poll advances the main looper by 50 ms, running posted and delayed UI work
            // before the value is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // takeIf returns null while the condition fails, which keeps await polling. A value
            // that is itself null cannot end the wait early; it comes back only through last.
            value().also { last = it }.takeIf(done)
        } ?: last as T
    }

    /**
     * Each row's symbol is the text before its first space: USDC 1000 1000 USD gives USDC.
     */
    protected fun names() = rows().map { it.substringBefore(' ') }

}

/** The home's tests that leave ParticleWallet's settings as they are. */
class WalletHomeTest : HomeTestBase() {
    @Test
    fun theHomeShowsTheWalletItsTotalAndItsTokensNativeFirstThenByValue() {
        open()
        // The coin comes first despite its low value (0.8 USD), then the tokens by value: 1000,
        // 250, 177.5.
        assertEquals(listOf("MATIC 1 0.8 USD", "USDC 1000 1000 USD", "USDT 250 250 USD", "LINK 12.5 177.5 USD"), until(::rows) { it.size == 4 })
        // The total is the sum of the row values: 0.8 + 1000 + 250 + 177.5 = 1,428.30.
        assertEquals("$1,428.30", until({ text(R.id.tvTotalValue) }) { it == "$1,428.30" })
        assertEquals("Wallet", until({ text(R.id.tvWalletName) }) { it.isNotEmpty() })
        assertEquals(ParticleNetwork.getAddress(), text(R.id.tvAddress))
        assertEquals("Polygon Mumbai", text(R.id.tvChainName))
    }

    /** The pull as the list gets it (the layout's own drag animation left out). */
    private fun pull() = home.requireViewById<SmartRefreshLayout>(R.id.refreshLayout).let { layout ->
        (SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }.get(layout) as OnRefreshListener).onRefresh(layout)
    }

    @Test
    fun pullToRefreshShowsNewBalancesAndKeepsTheLastNonZeroTotal() {
        open()
        until(::rows) { it.size == 4 }
        // Records the adapter's latest load states, so the test can tell when the mediator's
        // refresh has finished.
        var states: CombinedLoadStates? = null
        (list.adapter as TokenPagingAdapter).addLoadStateListener { states = it }
        // Waiting for the first refresh to finish keeps the pull from overlapping it.
        until({ states?.mediator?.refresh }) { it is LoadState.NotLoading }
        val server = TestApp.server
        val chain = ParticleNetwork.chainId
        // 10^21 base units shows as 1000 LINK. At the 14.2 USD per LINK implied by 12.5 LINK =
        // 177.5 USD, the row is worth 14200 USD.
        server.setBalance(chain, ParticleNetwork.getAddress(), "LINK", BigInteger.TEN.pow(21))
        pull()
        // At 14200 USD, LINK now ranks right after the coin, above USDC.
        assertEquals(listOf("MATIC 1 0.8 USD", "LINK 1000 14200 USD", "USDC 1000 1000 USD", "USDT 250 250 USD"), until(::rows) { it.getOrNull(1)?.startsWith("LINK") == true })
        // The new total is 0.8 + 14200 + 1000 + 250 = 15,450.80.
        assertEquals("$15,450.80", until({ text(R.id.tvTotalValue) }) { it == "$15,450.80" })

        // native names the chain's coin, so every balance on the list is set to zero.
        for (token in listOf("native", "USDC", "USDT", "LINK")) server.setBalance(chain, ParticleNetwork.getAddress(), token, BigInteger.ZERO)
        pull()
        until(::rows) { it.any { row -> row.startsWith("LINK 0") } && it.any { row -> row.startsWith("MATIC 0") } }
        // The wait ends early only if the total becomes $0. Otherwise until waits out its limit
        // and returns the shown total, which must still be the last non-zero one.
        assertNotEquals("$0", until({ text(R.id.tvTotalValue) }) { it == "$0" })
    }

    @Test
    fun aChainChangedEventReloadsTheHomeOnTheNewChain() {
        open()
        until(::rows) { it.size == 4 }
        val chain = BscChain(BscChainId.Testnet)
        // The chain is set before the event is posted, so the event and the current chain agree
        // when the home handles it.
        ParticleNetwork.setChainInfo(chain)
        EventBus.getDefault().post(ChainChangedEvent(chain))
        assertEquals("BNB 1 300 USD", until(::rows) { it.firstOrNull() == "BNB 1 300 USD" }.first())
        // 1,727.50 is 300 for BNB plus 1,427.50, the same sum as the Mumbai tokens other than the
        // coin.
        assertEquals("$1,727.50", until({ text(R.id.tvTotalValue) }) { it == "$1,727.50" })
        assertEquals("BNB Chain Testnet", text(R.id.tvChainName))
    }

    @Test
    fun copyPutsTheAddressOnTheClipboard() {
        open()
        home.requireViewById<View>(R.id.llAddress).performClick()
        // Runs the click's posted work, including the toast, before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(ParticleNetwork.getAddress(), clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(home.getString(R.string.pn_copied_to_clipboard), ShadowToast.getTextOfLatestToast())
    }
}

/** ParticleWallet's switches (kept in memory, so in a JVM of their own). */
class WalletSwitchesTest : HomeTestBase() {
    @Test
    fun switchesAndTokenAddressesSetBeforeOpeningShapeTheHome() {
        // Token addresses are fetched before open, so the setup lambda can pass them to the
        // settings.
        val usdc = StandInServer.tokenAddress(80001, "USDC", false)
        val link = StandInServer.tokenAddress(80001, "LINK", false)
        open {
            ParticleNetwork.enablePay(false)
            ParticleNetwork.enableSwap(false)
            ParticleWallet.supportDAppBrowser(false)
            ParticleWallet.hideMainBackIcon()
            ParticleWallet.setSupportAddToken(false)
            // LINK is given priority, so it is placed after the coin and before the higher-valued
            // USDC.
            ParticleWallet.priorityTokenAddresses(listOf(link))
        }
        assertEquals(listOf("MATIC", "LINK", "USDC", "USDT"), until(::names) { it.size == 4 })
        // The buy, swap, browser, back and add-token controls are all hidden by the switches set
        // above.
        assertEquals(listOf(false, false, false, false, false),
            listOf(R.id.btBuy, R.id.btSwap, R.id.ivBrowser, R.id.ivBack, R.id.ivAddToken).map(::shown))

        // The first home is finished before open starts the app again and opens a new one.
        home.finish()
        open { ParticleWallet.displayTokenAddresses(listOf(usdc)) }
        // With a display list of USDC alone, only USDC and the coin are listed.
        assertEquals(listOf("MATIC", "USDC"), until(::names) { it.size == 2 })
    }
}

/** The Tokens tab's paging, made again and again, leaves the priority and display token settings as set. */
class TokenPagingSettingsTest : HomeTestBase() {
    @Test
    fun pagingTheTokenListKeepsTheTokenAddressSettings() {
        val usdc = StandInServer.tokenAddress(80001, "USDC", false)
        open { ParticleWallet.priorityTokenAddresses(listOf(usdc)) }
        // Each invoke creates a token paging source. Doing it several times must leave the
        // settings unchanged.
        repeat(2) { com.walletconnect.TokenPagingSourceFactory.invoke() }
        ParticleWallet.displayTokenAddresses(listOf(usdc))
        repeat(2) { com.walletconnect.TokenPagingSourceFactory.invoke() }
        // Each setting still holds USDC exactly once, neither duplicated nor cleared by the
        // repeated paging sources.
        assertEquals(listOf(usdc, usdc), ParticleWalletSetting.priorityTokenAddresses + ParticleWalletSetting.displayTokenAddresses)
    }
}
