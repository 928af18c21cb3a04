/*
 * The dApp browser from the home's button: the page (standin.Page) sends its requests and reads
 * the answers the app runs in it; the approve sheet and the chain switch dialog are tapped.
 */
package com.zendetor.gui

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.walletconnect.ConnectApproveFragment
import com.walletconnect.SwitchChainDialog
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ui.browser.DAppBrowserActivity
import com.zendetor.network.ParticleNetworkAuth.getAddress
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.Browser
import standin.Page
import testing.TestApp
import java.time.Duration

/**
 * Page is installed as a Robolectric shadow for all tests in this class, so Page.post,
 * Page.answers and Page.scripts act on the browser's page.
 */
@Config(shadows = [Page::class])
class DAppBrowserTest : HomeTestBase() {
    private lateinit var browser: DAppBrowserActivity
    /**
     * JUnit makes a new instance for each test, so request ids start again at 1 in every test.
     */
    private var id = 0

    private fun openBrowser() {
        open()
        // Scripts are cleared after open(), so Page.scripts.last() in the chain switch test only
        // sees scripts run after this point.
        Page.scripts.clear()
        tap(home.requireViewById(R.id.ivBrowser))
        browser = TestApp.await { Browser.front as? DAppBrowserActivity }!!
    }

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        forgetLastTap()
        view.performClick()
        // Runs the tasks the click posted on the main looper before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The page sends the request and waits for its answer (its payload: data or error). */
    private fun ask(method: String, params: String = "[]", origin: String = "https://swap.example", answer: () -> Unit = {}): JSONObject {
        // Pre-increment: the first request of a test goes out with id 1, and its answer is picked
        // out by this id.
        val sent = ++id
        // params is put into the JSON text as it stands, so callers pass the text of a JSON array.
        Page.post(browser, """{"id":$sent,"network":"ethereum","origin":"$origin","payload":{"method":"$method","params":$params}}""")
        // answer runs after the post, so a sheet it waits for and taps is the one this request
        // opened.
        answer()
        // Of all answers, the last one with the sent id is taken; until keeps polling while none
        // has come, and an answer without payload gives an empty object.
        return until({ Page.answers().map { JSONObject(it) }.lastOrNull { it.getLong("id") == sent.toLong() } }) { it != null }!!
            .optJSONObject("payload") ?: JSONObject()
    }

    /**
     * Waits for the first fragment of type T on the activity (the browser by default); reified T
     * lets filterIsInstance check the type at run time.
     */
    private inline fun <reified T> sheet(activity: FragmentActivity = browser) =
        until({ activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull() }) { it != null }!!

    @Test
    fun thePageConnectsOnceApprovedAndReadsTheChain() {
        openBrowser()
        val accounts = ask("eth_requestAccounts", origin = "https://first.example") { tap(sheet<ConnectApproveFragment>().binding.btConnect) }
        assertEquals("[\"${ParticleNetwork.getAddress()}\"]", accounts.getJSONArray("data").toString())
        assertEquals("0x13881", ask("eth_chainId").getString("data"))
        assertEquals("0xde0b6b3a7640000", ask("eth_getBalance", """["${ParticleNetwork.getAddress()}","latest"]""").getString("data"))
    }

    @Test
    fun approvalIsKeptPerOriginAndARejectionIsAnswered() {
        openBrowser()
        ask("eth_requestAccounts") { tap(sheet<ConnectApproveFragment>().binding.btConnect) }
        // A second request from the same origin is answered without any sheet being tapped, since
        // that origin was approved just before.
        assertEquals(ParticleNetwork.getAddress(), ask("eth_requestAccounts").getJSONArray("data").getString(0))
        // A new origin opens a new approve sheet; Cancel is answered with error code 4001.
        val refused = ask("eth_requestAccounts", origin = "https://other.example") { tap(sheet<ConnectApproveFragment>().binding.btCancel) }
        assertEquals(4001, refused.getJSONObject("error").getInt("code"))
    }

    @Test
    fun aConfirmedSwitchChangesTheChainAndUnknownRequestsGetErrors() {
        openBrowser()
        // 0x38 is 56, the chainId asserted after the switch is confirmed.
        val switched = ask("wallet_switchEthereumChain", """[{"chainId":"0x38"}]""") { tap(sheet<SwitchChainDialog>().binding.btConnect) }
        assertNull(switched.opt("error"))
        assertEquals(56L, ParticleNetwork.chainId)
        // Waits until the last script run in the page mentions onChainChanged.
        assertEquals("window[\"ethereum\"].onChainChanged('0x38')", until({ Page.scripts.last() }) { "onChainChanged" in it })
        assertEquals(4902, ask("wallet_addEthereumChain", """[{"chainId":"0x7a69"}]""").getJSONObject("error").getInt("code"))
        assertEquals(-32603, ask("eth_mineGold").getJSONObject("error").getInt("code"))
    }

    /** A send whose gas cannot be estimated is answered with the error, and nothing is signed. */
    @Test
    fun aSendWhoseGasCannotBeEstimatedIsAnsweredWithAnError() {
        openBrowser()
        val me = ParticleNetwork.getAddress()
        // No answer lambda is passed, so no sheet is tapped: the error comes back without any
        // confirmation.
        assertEquals(-32603, ask("eth_sendTransaction", """[{"from":"$me","to":"$me","data":"0xabc"}]""").getJSONObject("error").getInt("code"))
    }
}
