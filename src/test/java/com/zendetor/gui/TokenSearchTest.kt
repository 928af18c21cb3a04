/*
 * Tokens added, hidden and shown again from the wallet home: the search by symbol (the tokens the
 * database knows) and by contract address (looked up on the chain), the display states a selected
 * token goes through, and a custom token added by its contract address.
 */
package com.zendetor.gui

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.TokenSearchViewModel
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ui.token_search.AddCustomTokenActivity
import com.zendetor.gui.ui.token_search.WalletSearchTokensActivity
import com.zendetor.gui.ui.token_search.hidden_token.HiddenTokenActivity
import com.zendetor.network.ParticleNetworkAuth.getAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

class TokenSearchTest : HomeTestBase() {
    private val dai = StandInServer.tokenAddress(80001, "DAI", false)
    private val weth = StandInServer.tokenAddress(80001, "WETH", false)

    @Before
    fun start() = forgetLastTap()

    /** The screen the last tap opened. */
    private fun <T : Activity> opened(type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()

    /** The home's add-token button opens the search screen. */
    private fun searchScreen(): WalletSearchTokensActivity {
        until(::names) { it.size >= 4 }
        home.requireViewById<View>(R.id.ivAddToken).performClick()
        return opened(WalletSearchTokensActivity::class.java)
    }

    /** The screen's token list, each row bound as the list binds it. */
    private fun rowsOf(screen: Activity) = screen.requireViewById<RecyclerView>(R.id.rvTokens).let { list ->
        list.adapter!!.let { a -> (0 until a.itemCount).map { a.createViewHolder(list, a.getItemViewType(it)).apply { a.bindViewHolder(this, it) }.itemView } }
    }

    private fun symbols(screen: Activity) = rowsOf(screen).mapNotNull { it.findViewById<TextView>(R.id.tvSymbol)?.text?.toString() }

    private fun row(screen: Activity, symbol: String) = until({ rowsOf(screen) }) { rows -> rows.any { it.findViewById<TextView>(R.id.tvSymbol)?.text == symbol } }
        .first { it.findViewById<TextView>(R.id.tvSymbol)?.text == symbol }

    private fun state(address: String) = runBlocking {
        DBService.tokenInfoDao.getWalletTokenByAddress(ParticleNetwork.getAddress(), ParticleNetwork.chainName, ParticleNetwork.chainId, address)?.displayState
    }

    // The database outlives each test of the class: DAI is this test's, LINK the next one's, WETH the rules'.
    @Test
    fun aTokenFoundByItsContractAddressIsAddedAndShowsOnTheTokensTab() {
        open()
        val search = searchScreen()
        search.requireViewById<EditText>(R.id.etSearch).setText(dai)
        row(search, "DAI").requireViewById<View>(R.id.ivState).performClick()
        assertTrue(until(::names) { "DAI" in it }.contains("DAI"))
        assertEquals(2, state(dai))
    }

    @Test
    fun aHiddenTokenLeavesTheTabShowsUnderHiddenTokensAndComesBack() {
        open()
        val search = searchScreen()
        row(search, "LINK").requireViewById<View>(R.id.tvHide).performClick()
        assertFalse(until(::names) { "LINK" !in it }.contains("LINK"))
        search.requireViewById<View>(R.id.tvHiddenTokens).performClick()
        val hidden = opened(HiddenTokenActivity::class.java)
        row(hidden, "LINK").requireViewById<View>(R.id.tvShow).performClick()
        assertTrue(until(::names) { "LINK" in it }.contains("LINK"))
        assertFalse(until({ symbols(hidden) }) { "LINK" !in it }.contains("LINK"))
    }

    @Test
    fun aSymbolFindsOnlyKnownTokensAnAddressAsksTheChainSelectingWalksTheDisplayStatesAndACustomTokenIsAdded() {
        open()
        val search = searchScreen()
        val field = search.requireViewById<EditText>(R.id.etSearch)
        val nothing = { search.requireViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
        field.setText("usd")
        assertEquals(listOf("USDC", "USDT"), until({ symbols(search) }) { it.size == 2 })
        field.setText("weth")
        assertTrue(until(nothing) { it })
        field.setText("0x" + weth.drop(2).uppercase())
        assertEquals(listOf("WETH"), until({ symbols(search) }) { it.isNotEmpty() })
        field.setText("weth")
        assertEquals(listOf("WETH"), until({ symbols(search) }) { it.isNotEmpty() })
        assertEquals(null, state(weth))
        // added (2), hidden (-2), shown again (-3), hidden again (-2)
        var listed: Int? = null
        for (expected in listOf(2, -2, -3, -2)) {
            // The list shows the state of the last tap before the next one.
            if (listed != null) until({ ViewModelProvider(search)[TokenSearchViewModel::class.java].tokens.value?.firstOrNull { it.splToken?.address == weth }?.displayState }) { it == listed }
            row(search, "WETH").requireViewById<View>(R.id.ivState).performClick()
            assertEquals(expected, until({ state(weth) }) { it == expected })
            listed = expected
        }
        field.setText("0x" + "0".repeat(39) + "1")
        assertTrue(until(nothing) { it })

        // a custom token: the one at the typed address, added (2) even when hidden
        search.requireViewById<View>(R.id.tvAddCustomToken).performClick()
        val custom = opened(AddCustomTokenActivity::class.java)
        custom.requireViewById<EditText>(R.id.etAddress).setText(weth)
        assertEquals("Symbol: WETH", until({ custom.requireViewById<TextView>(R.id.tvSymbol).text.toString() }) { it.isNotEmpty() })
        custom.requireViewById<View>(R.id.btAdd).performClick()
        assertTrue(until({ custom.isFinishing }) { it })
        assertEquals(2, state(weth))
    }
}
