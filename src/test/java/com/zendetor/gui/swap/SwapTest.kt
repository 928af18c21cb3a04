/*
 * Swap on Polygon Mainnet from the home's swap button: the coin for a token (quote, slippage, confirm,
 * hash, both balances), a token that needs an approval first, and the amounts the screen refuses
 * or lowers to leave the fee; in smart-account mode, paid with a picked fee quote.
 */
package com.zendetor.gui.swap

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.walletconnect.AAFeeChoiceFragment
import com.walletconnect.AAFeeDialogFragment
import com.walletconnect.SwapChoiceDialog
import com.walletconnect.ff
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.PolygonChain
import com.zendetor.base.PolygonChainId
import com.zendetor.gui.HomeTestBase
import com.zendetor.gui.R
import com.zendetor.gui.ui.dialog.aafee.AAFeeChoiceActivity
import com.zendetor.gui.ui.swap.SwapActivity
import com.zendetor.network.ParticleNetworkAuth.getAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import network.particle.unity.module.BiconomyBridge
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standin.Browser
import testing.TestApp
import java.math.BigInteger
import java.time.Duration

class SwapTest : HomeTestBase() {
    private lateinit var swap: SwapActivity

    /** Opens the home on Polygon Mainnet (after before), then the swap screen from its button. */
    private fun openSwap(before: () -> Unit = {}) {
        open { ParticleNetwork.setChainInfo(PolygonChain(PolygonChainId.Mainnet)); before() }
        until(::rows) { it.size == 4 }
        // The home's buttons take no tap within half a second of the last (kept across tests, whose clocks start again).
        ff::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.set(ff, null)
        home.requireViewById<View>(R.id.btSwap).performClick()
        swap = TestApp.await { Browser.front as? SwapActivity }!!
        until({ swap.binding.tvFromToken.text }) { it == "MATIC" }
    }

    private fun swapText(view: (SwapActivity) -> TextView, expected: (String) -> Boolean) = until({ view(swap).text.toString() }, expected)

    /** Picks a side's token from the list rows. */
    private fun pick(side: TextView, symbol: String) {
        side.performClick()
        val list = swap.binding.rvTokens
        until({ (0 until list.childCount).map(list::getChildAt).firstOrNull { it.requireViewById<TextView>(R.id.tvTokenName).text == symbol } }) { it != null }!!.performClick()
        swapText({ side }) { it == symbol }
    }

    private fun confirmSheet() = until({ swap.supportFragmentManager.findFragmentByTag("confirm") as? AAFeeDialogFragment }) { it?.view != null }!!

    @Test
    fun theCoinSwappedForATokenAtTheChosenSlippageChangesBothBalances() {
        openSwap()
        pick(swap.binding.tvToToken, "USDC")
        val fromBefore = swapText({ it.binding.tvFromBalance }) { it.isNotEmpty() }
        swap.binding.etAmount.setText("0.5")
        assertEquals("0.4", swapText({ it.binding.tvToAmount }) { it.isNotEmpty() })
        assertEquals("1 MATIC ≈ 0.8 USDC", swap.binding.tvRate.text)
        swap.binding.tvSlippage.performClick()
        val choice = until({ swap.supportFragmentManager.findFragmentByTag("slippage") as? SwapChoiceDialog }) { it?.view != null }!!
        choice.binding.rb4.isChecked = true
        choice.binding.btContinue.performClick()
        assertEquals("Slippage 3%", swap.binding.tvSlippage.text)
        swap.binding.btSwap.performClick()
        val sheet = confirmSheet()
        assertEquals("Minimum received 0.388 USDC", sheet.binding.tvMinReceived.text)
        sheet.binding.btConfirm.performClick()
        assertTrue(swapText({ it.binding.tvHash }) { it.isNotEmpty() }.matches(Regex("0x[0-9a-f]{64}")))
        assertEquals("1000.4 USDC", swapText({ it.binding.tvToBalance }) { it == "1000.4 USDC" })
        val fromAfter = swapText({ it.binding.tvFromBalance }) { it != fromBefore }
        assertTrue(fromAfter, fromAfter.startsWith("0.499"))
    }

    @Test
    fun aTokenIsApprovedBeforeItIsSwapped() {
        openSwap()
        pick(swap.binding.tvFromToken, "USDC")
        pick(swap.binding.tvToToken, "MATIC")
        swap.binding.etAmount.setText("10")
        assertEquals("12.5", swapText({ it.binding.tvToAmount }) { it.isNotEmpty() })
        swap.binding.btSwap.performClick()
        // The approve goes first (its own page), then the swap is confirmed.
        confirmSheet().binding.btConfirm.performClick()
        swapText({ it.binding.tvHash }) { it.isNotEmpty() }
        assertEquals("990 USDC", swapText({ it.binding.tvFromBalance }) { it == "990 USDC" })
        assertTrue(swapText({ it.binding.tvToBalance }) { it.startsWith("13.49") }.startsWith("13.49"))
    }

    @Test
    fun anAmountThatLeavesNoFeeIsRefused() {
        openSwap { TestApp.server.setBalance(137, ParticleNetwork.getAddress(), "native", BigInteger.TEN.pow(15)) }
        pick(swap.binding.tvToToken, "USDC")
        swap.binding.etAmount.setText("0.001")
        swapText({ it.binding.tvToAmount }) { it.isNotEmpty() }
        swap.binding.btSwap.performClick()
        assertEquals(swap.getString(R.string.pn_not_enough_fee_to_swap), swapText({ it.binding.feeErrorText }) { it.isNotEmpty() })
    }

    @Test
    fun aCoinAmountWithoutRoomForTheFeeIsLoweredBySixFees() {
        openSwap { TestApp.server.setBalance(137, ParticleNetwork.getAddress(), "native", BigInteger.TEN.pow(16)) }
        pick(swap.binding.tvToToken, "USDC")
        swap.binding.etAmount.setText("0.01")
        swapText({ it.binding.tvToAmount }) { it.isNotEmpty() }
        swap.binding.btSwap.performClick()
        // fee = 180000 gas x 6 gwei = 0.00108 MATIC; 0.01 - 6 x 0.00108 = 0.00352
        assertEquals("-0.00352 MATIC", confirmSheet().binding.tvFromAmount.text)
        assertNotEquals("", swap.binding.tvNetworkFee.text)
    }

    @Test
    fun inSmartAccountModeTheSwapIsPaidWithAPickedFeeQuote() {
        openSwap {
            BiconomyBridge.particleBiconomyInitialize("""{"version":"1.0.0","dapp_api_keys":{"137":"polygon-key"}}""")
            BiconomyBridge.enableBiconomyMode()
        }
        pick(swap.binding.tvToToken, "USDC")
        swap.binding.etAmount.setText("0.5")
        swapText({ it.binding.tvToAmount }) { it.isNotEmpty() }
        swap.binding.btSwap.performClick()
        confirmSheet().binding.btConfirm.performClick()
        val choice = TestApp.await { Browser.front as? AAFeeChoiceActivity }!!
        val fees = until({ choice.supportFragmentManager.fragments.firstOrNull() as? AAFeeChoiceFragment }) { it?.view != null }!!
        val rows = fees.binding.recyclerView
        until({ (0 until rows.childCount).map(rows::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text == "USDC" } }) { it != null }!!
            .requireViewById<View>(R.id.llFeeItem).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fees.binding.btSend.performClick()
        val hash = swapText({ it.binding.tvHash }) { it.isNotEmpty() }
        assertEquals(TestApp.server.sent.last().hash, hash)
    }

    @Test
    fun theSlippageSheetPreselectsTheCurrentSlippage() {
        openSwap()
        swap.viewModel.slippage = 1.5f
        swap.binding.tvSlippage.performClick()
        val choice = until({ swap.supportFragmentManager.findFragmentByTag("slippage") as? SwapChoiceDialog }) { it?.view != null }!!
        assertTrue(choice.binding.rb3.isChecked)
    }
}
