/*
 * Swap on Polygon Mainnet from the home's swap button: the coin for a token (quote, slippage, confirm,
 * hash, both balances), a token that needs an approval first, and the amounts the screen refuses
 * or lowers to leave the fee; in smart-account mode, paid with a picked fee quote; on Solana Mainnet,
 * signed as all transactions. Balances are compared with the ones before (the stand-in keeps the
 * earlier tests' sends); the screen is as tall as the example's, so the token list shows every row.
 */
package com.zendetor.gui.swap

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.walletconnect.AAFeeChoiceFragment
import com.walletconnect.AAFeeDialogFragment
import com.walletconnect.SwapChoiceDialog
import com.walletconnect.ClickHelper
import com.zendetor.api.getEvm
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.PolygonChain
import com.zendetor.base.PolygonChainId
import androidx.core.view.children
import com.zendetor.gui.ChainListTestBase
import com.zendetor.gui.R
import com.zendetor.gui.ui.dialog.aafee.AAFeeChoiceActivity
import com.zendetor.gui.ui.swap.SwapActivity
import com.zendetor.network.ParticleNetworkAuth.getAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import network.particle.unity.module.BiconomyBridge
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.Browser
import testing.TestApp
import java.math.BigDecimal
import java.math.BigInteger
import java.time.Duration

/**
 * A 360 by 640 dp screen, tall enough for the token picker to bind every row as a child of its
 * list.
 */
@Config(qualifiers = "w360dp-h640dp")
class SwapTest : ChainListTestBase() {
    /**
     * Set by tapSwap to the swap screen now in front; every helper below reads through it.
     */
    private lateinit var swap: SwapActivity

    /** Opens the home on Polygon Mainnet (after before), then the swap screen from its button. */
    private fun openSwap(before: () -> Unit = {}) {
        // Mainnet is set before the caller's setup runs, so a balance it sets applies to chain 137
        // ahead of the home's first load.
        open { ParticleNetwork.setChainInfo(PolygonChain(PolygonChainId.Mainnet)); before() }
        // Waits for the home's four rows so the home has loaded before its button is tapped.
        until(::rows) { it.size == 4 }
        // The balances the swap screen reads, as the stand-in has them now (the home may still show an earlier test's).
        runBlocking { ParticleNetwork.getEvm().getTokensAndNFTsWithTokenAddress(ParticleNetwork.getAddress(), listOf()) }
        tapSwap("MATIC")
    }

    /** The home's swap button opens the swap screen on the chain's coin. */
    private fun tapSwap(coin: String) {
        // The home's buttons take no tap within half a second of the last (kept across tests, whose clocks start again).
        ClickHelper::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.set(ClickHelper, null)
        home.requireViewById<View>(R.id.btSwap).performClick()
        swap = TestApp.await { Browser.front as? SwapActivity }!!
        // The screen is ready once the from side shows the expected coin.
        until({ swap.binding.tvFromToken.text }) { it == coin }
    }

    /**
     * Reads through swap on each poll, so the view always comes from the current swap screen.
     */
    private fun swapText(view: (SwapActivity) -> TextView, expected: (String) -> Boolean) = until({ view(swap).text.toString() }, expected)

    /** Picks a side's token from the list rows. */
    private fun pick(side: TextView, symbol: String) {
        // Tapping a side opens the token list in rvTokens.
        side.performClick()
        val list = swap.binding.rvTokens
        // Only rows laid out as children are searched, so the row is polled for until it is bound.
        // Its click picks the token.
        until({ (0 until list.childCount).map(list::getChildAt).firstOrNull { it.requireViewById<TextView>(R.id.tvTokenName).text == symbol } }) { it != null }!!.performClick()
        // The pick is done once the side shows the symbol.
        swapText({ side }) { it == symbol }
    }

    /**
     * Keeps the number before the unit and strips trailing zeros, because BigDecimal equality
     * counts scale: 0.50 and 0.5 compare equal only after this.
     */
    private fun amount(text: String) = BigDecimal(text.substringBefore(' ')).stripTrailingZeros()

    /** The balance shown once it is the token's and differs from before. */
    private fun balance(view: (SwapActivity) -> TextView, symbol: String, before: BigDecimal? = null) =
        amount(swapText(view) { it.endsWith(" $symbol") && amount(it) != before })

    /**
     * The confirm sheet is found by its tag and counts only once its view exists, so its binding
     * can be read.
     */
    private fun confirmSheet() = until({ swap.supportFragmentManager.findFragmentByTag("confirm") as? AAFeeDialogFragment }) { it?.view != null }!!

    @Test
    fun theCoinSwappedForATokenAtTheChosenSlippageChangesBothBalances() {
        // The coin balance is set to 10^18 base units before the home loads.
        openSwap { TestApp.server.setBalance(137, ParticleNetwork.getAddress(), "native", BigInteger.TEN.pow(18)) }
        pick(swap.binding.tvToToken, "USDC")
        val fromBefore = balance({ it.binding.tvFromBalance }, "MATIC")
        val toBefore = balance({ it.binding.tvToBalance }, "USDC")
        swap.binding.etAmount.setText("0.5")
        // 0.5 MATIC at 0.8 USDC each quotes 0.4 USDC.
        assertEquals("0.4", swapText({ it.binding.tvToAmount }) { it.isNotEmpty() })
        assertEquals("1 MATIC ≈ 0.8 USDC", swap.binding.tvRate.text)
        swap.binding.tvSlippage.performClick()
        val choice = until({ swap.supportFragmentManager.findFragmentByTag("slippage") as? SwapChoiceDialog }) { it?.view != null }!!
        // The fourth option is 3%, as the label then shows.
        choice.binding.rb4.isChecked = true
        choice.binding.btContinue.performClick()
        assertEquals("Slippage 3%", swap.binding.tvSlippage.text)
        swap.binding.btSwap.performClick()
        val sheet = confirmSheet()
        // Minimum received is the quote less the slippage: 0.4 × (1 − 0.03) = 0.388.
        assertEquals("Minimum received 0.388 USDC", sheet.binding.tvMinReceived.text)
        sheet.binding.btConfirm.performClick()
        // The hash is 32 bytes written as 64 lowercase hex digits.
        assertTrue(swapText({ it.binding.tvHash }) { it.isNotEmpty() }.matches(Regex("0x[0-9a-f]{64}")))
        // Waits for the USDC balance to change, then checks it rose by exactly the quote.
        assertEquals((toBefore + BigDecimal("0.4")).stripTrailingZeros(), balance({ it.binding.tvToBalance }, "USDC", toBefore))
        // The coin falls by more than 0.5 because the network fee is also paid in it.
        assertTrue(balance({ it.binding.tvFromBalance }, "MATIC", fromBefore) < fromBefore - BigDecimal("0.5"))
    }

    @Test
    fun aTokenIsApprovedBeforeItIsSwapped() {
        openSwap { TestApp.server.setBalance(137, ParticleNetwork.getAddress(), "native", BigInteger.TEN.pow(18)) }
        pick(swap.binding.tvFromToken, "USDC")
        pick(swap.binding.tvToToken, "MATIC")
        val fromBefore = balance({ it.binding.tvFromBalance }, "USDC")
        val toBefore = balance({ it.binding.tvToBalance }, "MATIC")
        swap.binding.etAmount.setText("10")
        // 10 USDC at 1.25 MATIC each quotes 12.5.
        assertEquals("12.5", swapText({ it.binding.tvToAmount }) { it.isNotEmpty() })
        swap.binding.btSwap.performClick()
        // The approve goes first (its own page), then the swap is confirmed.
        confirmSheet().binding.btConfirm.performClick()
        swapText({ it.binding.tvHash }) { it.isNotEmpty() }
        // USDC falls by exactly the 10 swapped.
        assertEquals((fromBefore - BigDecimal.TEN).stripTrailingZeros(), balance({ it.binding.tvFromBalance }, "USDC", fromBefore))
        // MATIC rises by the 12.5 received less the fees for the approve and the swap, which are
        // paid in MATIC. The bound leaves up to 0.01 for those fees.
        assertTrue(balance({ it.binding.tvToBalance }, "MATIC", toBefore) > toBefore + BigDecimal("12.49"))
    }

    @Test
    fun onSolanaTheSwapIsSignedAsAllTransactionsAndChangesBothBalances() {
        open { ParticleNetwork.setChainInfo(PolygonChain(PolygonChainId.Mainnet)) }
        until(::rows) { it.size == 4 }
        val list = chainList()
        var position = 0
        // Each poll that finds no Solana row scrolls one position further, so rows off screen get
        // bound until one is found and clicked.
        until({ list.children.firstOrNull { it.findViewById<TextView>(R.id.tvChainName)?.text?.startsWith("Solana") == true }.also { if (it == null) list.scrollToPosition(position++) } }) { it != null }!!.performClick()
        // The home has switched chains once its first row is SOL.
        until(::rows) { it.firstOrNull()?.startsWith("SOL ") == true }
        tapSwap("SOL")
        pick(swap.binding.tvToToken, "USDC")
        val fromBefore = balance({ it.binding.tvFromBalance }, "SOL")
        val toBefore = balance({ it.binding.tvToBalance }, "USDC")
        swap.binding.etAmount.setText("0.5")
        // 0.5 SOL quotes 50 USDC, at 100 each.
        assertEquals("50", swapText({ it.binding.tvToAmount }) { it.isNotEmpty() })
        swap.binding.btSwap.performClick()
        val sheet = confirmSheet()
        // With no slippage picked, 49.75 = 50 × (1 − 0.005), a 0.5% slippage.
        assertEquals("Minimum received 49.75 USDC", sheet.binding.tvMinReceived.text)
        sheet.binding.btConfirm.performClick()
        val hash = swapText({ it.binding.tvHash }) { it.isNotEmpty() }
        // The shown hash is that of the last transaction the server received.
        assertEquals(TestApp.server.sent.last().hash, hash)
        assertEquals((toBefore + BigDecimal(50)).stripTrailingZeros(), balance({ it.binding.tvToBalance }, "USDC", toBefore))
        // SOL falls by the 0.5 swapped plus a 0.000005 fee.
        assertEquals((fromBefore - BigDecimal("0.500005")).stripTrailingZeros(), balance({ it.binding.tvFromBalance }, "SOL", fromBefore))
    }

    @Test
    fun anAmountThatLeavesNoFeeIsRefused() {
        // 10^14 base units is 0.0001 MATIC, less than the 0.001 entered, so nothing is left for
        // the fee.
        openSwap { TestApp.server.setBalance(137, ParticleNetwork.getAddress(), "native", BigInteger.TEN.pow(14)) }
        pick(swap.binding.tvToToken, "USDC")
        swap.binding.etAmount.setText("0.001")
        swapText({ it.binding.tvToAmount }) { it.isNotEmpty() }
        swap.binding.btSwap.performClick()
        // The refusal is shown as the fee error text.
        assertEquals(swap.getString(R.string.pn_not_enough_fee_to_swap), swapText({ it.binding.feeErrorText }) { it.isNotEmpty() })
    }

    @Test
    fun aCoinAmountWithoutRoomForTheFeeIsLoweredBySixFees() {
        // 10^16 base units is 0.01 MATIC, the whole amount entered, so there is no room for the
        // fee.
        openSwap { TestApp.server.setBalance(137, ParticleNetwork.getAddress(), "native", BigInteger.TEN.pow(16)) }
        pick(swap.binding.tvToToken, "USDC")
        swap.binding.etAmount.setText("0.01")
        swapText({ it.binding.tvToAmount }) { it.isNotEmpty() }
        swap.binding.btSwap.performClick()
        // fee = 180000 gas x 6 gwei = 0.00108 MATIC; 0.01 - 6 x 0.00108 = 0.00352
        assertEquals("-0.00352 MATIC", confirmSheet().binding.tvFromAmount.text)
        // The network fee line is filled in as well.
        assertNotEquals("", swap.binding.tvNetworkFee.text)
    }

    @Test
    fun inSmartAccountModeTheSwapIsPaidWithAPickedFeeQuote() {
        openSwap {
            // Smart-account mode is configured with a key for chain 137 only, then enabled, before
            // the home is built.
            BiconomyBridge.particleBiconomyInitialize("""{"version":"1.0.0","dapp_api_keys":{"137":"polygon-key"}}""")
            BiconomyBridge.enableBiconomyMode()
        }
        pick(swap.binding.tvToToken, "USDC")
        swap.binding.etAmount.setText("0.5")
        swapText({ it.binding.tvToAmount }) { it.isNotEmpty() }
        swap.binding.btSwap.performClick()
        confirmSheet().binding.btConfirm.performClick()
        // Confirming opens a separate activity for choosing how to pay the fee.
        val choice = TestApp.await { Browser.front as? AAFeeChoiceActivity }!!
        val fees = until({ choice.supportFragmentManager.fragments.firstOrNull() as? AAFeeChoiceFragment }) { it?.view != null }!!
        val rows = fees.binding.recyclerView
        // The fee quote paid in USDC is picked from its bound row.
        until({ (0 until rows.childCount).map(rows::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text == "USDC" } }) { it != null }!!
            .requireViewById<View>(R.id.llFeeItem).performClick()
        // A second of looper time lets the pick settle before Send is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fees.binding.btSend.performClick()
        val hash = swapText({ it.binding.tvHash }) { it.isNotEmpty() }
        // Send completes the swap, and its hash is again that of the server's last received
        // transaction.
        assertEquals(TestApp.server.sent.last().hash, hash)
    }

    @Test
    fun theSlippageSheetPreselectsTheCurrentSlippage() {
        openSwap()
        // The slippage is set directly on the view model, without the sheet, so only the sheet's
        // preselection is tested.
        swap.viewModel.slippage = 1.5f
        swap.binding.tvSlippage.performClick()
        val choice = until({ swap.supportFragmentManager.findFragmentByTag("slippage") as? SwapChoiceDialog }) { it?.view != null }!!
        // 1.5% maps to the third option, one below the 3% of the fourth.
        assertTrue(choice.binding.rb3.isChecked)
    }
}
