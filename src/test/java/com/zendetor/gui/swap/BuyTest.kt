/*
 * Buy on Polygon Mainnet: the home's buy button and navigatorBuy / navigatorBuyWithParams open the
 * buy pages with the query the code builds; openBuy refuses a test network.
 */
package com.zendetor.gui.swap

import android.view.View
import com.walletconnect.ClickHelper
import com.zendetor.base.ChainName
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.PolygonChain
import com.zendetor.base.PolygonChainId
import com.zendetor.gui.HomeTestBase
import com.zendetor.gui.ParticleWallet.enablePay
import com.zendetor.gui.ParticleWallet.navigatorBuy
import com.zendetor.gui.ParticleWallet.navigatorBuyWithParams
import com.zendetor.gui.ParticleWallet.openBuy
import com.zendetor.gui.R
import com.zendetor.network.ParticleNetworkAuth.getAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import standin.Browser
import testing.TestApp

class BuyTest : HomeTestBase() {
    /**
     * Returns the text of the first page the action opens. Pages are counted before the action,
     * then the page at that index is awaited; the !! fails if none opens in time.
     */
    private fun page(action: () -> Unit): String {
        val before = Browser.pages.size
        action()
        return TestApp.await { Browser.pages.getOrNull(before) }!!.text
    }

    @Test
    fun buyFromTheHomeAndThroughTheNavigatorsOpensTheBuyPages() {
        // Buy needs Mainnet and pay enabled, both set before the home is built.
        open { ParticleNetwork.setChainInfo(PolygonChain(PolygonChainId.Mainnet)); ParticleNetwork.enablePay(true) }
        val address = ParticleNetwork.getAddress()
        // Clears the click throttle's last click through reflection, so the buy button's tap is
        // not ignored after an earlier test's click.
        ClickHelper::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.set(ClickHelper, null)
        val network = ChainName.Polygon.network
        // The home's button buys the chain's coin with usd for the logged-in address.
        assertEquals("buy MATIC with usd for $address on $network", page { home.requireViewById<View>(R.id.btBuy).performClick() })
        // navigatorBuy puts its arguments into the query as walletAddress, network, cryptoCoin,
        // fiatCoin and fiatAmt, in that order.
        assertEquals("buy widget WG5hWm9wVVg walletAddress=$address network=$network cryptoCoin=USDC fiatCoin=eur fiatAmt=50",
            page { ParticleNetwork.navigatorBuy(address, ChainName.Polygon, "USDC", "eur", 50) })
        // With params alone, only the given keys appear, in map order.
        assertEquals("buy widget WG5hWm9wVVg cryptoCoin=MATIC fiatAmt=20",
            page { ParticleNetwork.navigatorBuyWithParams(mapOf("cryptoCoin" to "MATIC", "fiatAmt" to "20")) })
    }

    @Test
    fun openBuyRefusesATestNetwork() {
        open()
        // open leaves the chain on Polygon Mumbai, so openBuy throws before opening any page.
        val error = assertThrows(RuntimeException::class.java) { ParticleNetwork.openBuy() }
        assertEquals("not support buy Polygon on Mumbai network", error.message)
    }
}
