/*
 * Send from the wallet home: the send screen's form, its gas choice, checks and confirm, the hash of
 * the submitted send, and the chain (stand-in) after the next block.
 */
package com.zendetor.gui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.api.getEvm
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ui.dialog.aafee.AAFeeChoiceActivity
import com.zendetor.gui.ui.send.WalletChoiceTokensActivity
import com.zendetor.gui.ui.send.WalletSendActivity
import com.zendetor.gui.ui.send.fragment.WalletEvmSendFragment
import com.zendetor.network.ParticleNetworkAuth.getAddress
import kotlinx.coroutines.runBlocking
import network.particle.unity.module.BiconomyBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.Browser
import testing.TestApp
import java.math.BigDecimal
import java.math.BigInteger
import java.time.Duration

/**
 * Each test drives the home's send button and the send screen as a user would, then checks what
 * TestApp.server recorded or what the chain reports.
 */
class SendTest : HomeTestBase() {
    private val to = "0x1b2fc4e8b4d2f1a6a7e0d9c3b5a4f6e8d7c9b0a1"
    private lateinit var send: WalletSendActivity
    /**
     * The form is the send screen's first fragment. Its confirm, gas and submitted dialogs sit in
     * that fragment's child fragment manager, which dialog and confirmed search.
     */
    private val form get() = send.supportFragmentManager.fragments.first() as WalletEvmSendFragment

    @Before
    fun start() = forgetLastTap()

    /** Taps as a user does: past the screens' guard against double taps, then the answers run. */
    private fun tap(view: View) {
        // One second on the main looper's clock gets past the double-tap guard; idling after the
        // click runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls until the dialog fragment with that tag is showing, then returns its Dialog for view
     * lookups. The !! throws if until hands back null.
     */
    private fun dialog(tag: String) = until({ form.childFragmentManager.findFragmentByTag(tag) as? DialogFragment }) { it?.dialog?.isShowing == true }!!.requireDialog()

    private fun <T : View> inForm(id: Int) = send.requireViewById<T>(id)

    /** The home's send button opens the form on the chain's coin with its fee shown. */
    private fun openSend(before: () -> Unit = {}) {
        // Blocks are held from the start, so a submitted send stays at status 1 until the test
        // calls nextBlock. The before hook runs inside open, ahead of the home.
        open { TestApp.server.holdBlocks(true); before() }
        until(::rows) { it.size == 4 }
        startSend()
    }

    /**
     * Also called a second time in one test after a send screen has closed.
     */
    private fun startSend() {
        // Keeps the previous send screen so the wait below skips it while it may still be in
        // front, and returns only a newly opened one.
        val last = if (::send.isInitialized) send else null
        tap(home.requireViewById(R.id.btSend))
        send = TestApp.await { (Browser.front as? WalletSendActivity)?.takeIf { it !== last } }!!
        // The gas fee text is filled only after the fee is loaded; tests that read or change it
        // rely on this wait.
        until({ inForm<TextView>(R.id.tvGasFee).text.toString() }) { it.isNotEmpty() }
    }

    private fun fill(amount: String) {
        inForm<EditText>(R.id.etAddress).setText(to)
        inForm<EditText>(R.id.etSendAmount).setText(amount)
    }

    /** Confirms the send; the auth page signs it; the submitted dialog's hash. */
    private fun confirm(): String {
        tap(inForm(R.id.btSend))
        // Confirming in the confirm dialog submits the send; the hash is then read from the
        // submitted dialog.
        tap(dialog("confirm").requireViewById(R.id.btConfirm))
        return confirmed()
    }

    private fun history() = runBlocking { ParticleNetwork.getEvm().getTransactionsByAddress(ParticleNetwork.getAddress()) }

    @Test
    fun theCoinIsSentWithTheFastestGasPendingUntilTheNextBlock() {
        openSend()
        assertEquals("MATIC", inForm<TextView>(R.id.tvTokenSymbol).text.toString())
        fill("0.1")
        tap(inForm(R.id.llGas))
        tap(dialog("gas").requireViewById(R.id.tvFastest))
        // Shown after the fastest gas is picked.
        assertEquals("0.000126 MATIC", inForm<TextView>(R.id.tvGasFee).text.toString())
        val hash = confirm()
        // Exactly one transaction so far: the new hash with status 1, still pending because blocks
        // are held.
        assertEquals(listOf(hash to 1), history().map { it.hash to it.status })
        TestApp.server.nextBlock()
        // Once the next block runs, the same transaction reads status 2.
        assertEquals(2, history().first().status)
        // Converts wei to MATIC by moving the point 18 places left. 0.899874 is 1 − 0.1 sent −
        // 0.000126 fee.
        assertEquals(BigDecimal("0.899874"), BigDecimal(runBlocking { ParticleNetwork.getEvm().getBalance(ParticleNetwork.getAddress()) }).movePointLeft(18).stripTrailingZeros())
    }

    @Test
    fun aTokenIsCheckedAgainstItsBalanceAndSentInItsDecimalsWithCustomFees() {
        openSend()
        tap(inForm(R.id.llToken))
        val choice = TestApp.await { Browser.front as? WalletChoiceTokensActivity }!!
        val list = choice.requireViewById<RecyclerView>(R.id.rvChoiceTokens)
        val usdc = until({ (0 until list.childCount).map(list::getChildAt).firstOrNull { it.requireViewById<TextView>(R.id.tvSymbol).text == "USDC" } }) { it != null }!!
        tap(usdc)
        until({ inForm<TextView>(R.id.tvTokenSymbol).text.toString() }) { it == "USDC" }
        // The USDC balance shown is 1000, so 1000.5 below is over it and 1.5 is within it.
        assertEquals("1000", inForm<TextView>(R.id.tvBalance).text.toString())

        fill("1000.5")
        tap(inForm(R.id.btSend))
        // Waits for a toast; the first one shown must be the insufficient-fund message.
        assertEquals(send.getString(R.string.pn_insufficient_fund), until({ ShadowToast.getTextOfLatestToast() }) { it != null })

        fill("1.5")
        tap(inForm(R.id.llGas))
        val gas = dialog("gas")
        // A max fee of 3 under a priority fee of 4 is refused with pn_gas_invalid, and the form's
        // fee is left as it was.
        gas.requireViewById<EditText>(R.id.etMaxFee).setText("3")
        gas.requireViewById<EditText>(R.id.etPriorityFee).setText("4")
        tap(gas.requireViewById(R.id.btCustom))
        assertEquals(send.getString(R.string.pn_gas_invalid), until({ ShadowToast.getTextOfLatestToast() }) { it == send.getString(R.string.pn_gas_invalid) })
        gas.requireViewById<EditText>(R.id.etMaxFee).setText("50")
        gas.requireViewById<EditText>(R.id.etPriorityFee).setText("2")
        gas.requireViewById<EditText>(R.id.etGasLimit).setText("90000")
        tap(gas.requireViewById(R.id.btCustom))
        // The fee is max fee times gas limit: 50 gwei × 90000 = 4.5e15 wei = 0.0045 MATIC.
        assertEquals("0.0045 MATIC", inForm<TextView>(R.id.tvGasFee).text.toString())

        confirm()
        val sent = history().first()
        // 1.5 USDC in 6 decimals is 1,500,000. Its hex, padded to 64 digits, must end the call
        // data.
        assertTrue(sent.data!!.endsWith(BigInteger.valueOf(1_500_000).toString(16).padStart(64, '0')))
        // The hex of the typed values: 50 gwei = 50,000,000,000 = 0xba43b7400; 2 gwei =
        // 0x77359400; 90000 = 0x15f90.
        assertEquals(listOf("0xba43b7400", "0x77359400", "0x15f90"), listOf(sent.maxFeePerGas, sent.maxPriorityFeePerGas, sent.gasLimit))
    }

    /** In smart-account mode the fee sheet lists the quotes: closing it (502) sends nothing, a quote (500) and gasless (501) each send. */
    @Test
    fun theFeeSheetsChoicesSendOrNot() {
        // The Biconomy setup runs before the home opens, so the send goes through the fee sheet
        // described above.
        openSend {
            BiconomyBridge.particleBiconomyInitialize("""{"version":"1.0.0","dapp_api_keys":{"80001":"mumbai-key"}}""")
            BiconomyBridge.enableBiconomyMode()
        }
        // Fills and confirms, waits for the fee screen's sheet, then taps the given button on it.
        fun choose(button: Int) {
            fill("0.01")
            tap(inForm(R.id.btSend))
            tap(dialog("confirm").requireViewById(R.id.btConfirm))
            val fees = TestApp.await { Browser.front as? AAFeeChoiceActivity }!!
            val sheet = until({ fees.supportFragmentManager.fragments.firstOrNull() as? DialogFragment }) { it?.dialog?.isShowing == true }!!
            tap(sheet.requireDialog().requireViewById(button))
        }
        // Only sends recorded after this count are compared, so traffic from opening the home is
        // left out.
        val before = TestApp.server.sent.size
        choose(R.id.ivClose)
        // After close, the send screen is back in front and nothing new has reached the server.
        until({ Browser.front }) { it === send }
        assertEquals(before, TestApp.server.sent.size)
        choose(R.id.btSend)
        val quoted = confirmed()
        // Done closes the submitted dialog; startSend then waits for a fresh send screen, not the
        // old one.
        tap(dialog("submitted").requireViewById(R.id.btDone))
        startSend()
        choose(R.id.btSendGasLess)
        val gasless = confirmed()
        // Both hashes are among the new sends and differ from each other, so quote and gasless
        // each sent separately.
        assertTrue(TestApp.server.sent.drop(before).map { it.hash }.containsAll(listOf(quoted, gasless)) && quoted != gasless)
    }

    /**
     * The chain of safe calls yields null until the submitted dialog exists and shows its hash, so
     * polling continues while the text is null or empty.
     */
    private fun confirmed() = until({ (form.childFragmentManager.findFragmentByTag("submitted") as? DialogFragment)?.dialog?.findViewById<TextView>(R.id.tvHash)?.text?.toString() }) { !it.isNullOrEmpty() }!!

    /** A token row of the token choice bound before it has a token shows no symbol. */
    @Test
    fun aTokenRowBoundWithoutATokenShowsNoSymbol() {
        // Inflated on its own with nothing bound; executePendingBindings applies the bindings once
        // with that empty state.
        val row = androidx.databinding.DataBindingUtil.inflate<com.walletconnect.TokenJoinItemBinding>(
            android.view.LayoutInflater.from(org.robolectric.RuntimeEnvironment.getApplication()), R.layout.pn_item_wallet_choice_token, null, false)
        row.executePendingBindings()
        assertEquals("", row.symbolView.text.toString())
    }

    /** A fee sheet whose first quote can't pay: send stays off until a quote is picked, then returns it (500). */
    @Test
    fun theFeeSheetsSendWaitsForAPickedQuote() {
        // No home here: the fee screen is started directly from an intent built with two quotes.
        TestApp.start()
        // Builds a quote with the symbol repeated ten times as its address and the given balance;
        // only symbol and balance vary between the two.
        fun quote(symbol: String, balance: String) =
            com.zendetor.base.model.Erc4337FeeQuote("0x" + symbol.repeat(10), 6, "", 1, "10", "0x" + "1".repeat(40), symbol, balance, BigDecimal.ONE)
        val intent = AAFeeChoiceActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), arrayListOf(quote("aaaa", "5"), quote("bbbb", "20")))
        val fees = org.robolectric.Robolectric.buildActivity(AAFeeChoiceActivity::class.java, intent).setup().get()
        val sheet = until({ fees.supportFragmentManager.fragments.firstOrNull() as? com.walletconnect.AAFeeChoiceFragment }) { it?.view != null }!!
        // With no quote picked yet, send is disabled.
        org.junit.Assert.assertFalse(sheet.binding.btSend.isEnabled)
        val rows = sheet.binding.recyclerView
        // Row 1 is the second quote, bbbb; the row is polled until the list has laid it out.
        tap(until({ rows.getChildAt(1) }) { it != null }!!.requireViewById(R.id.llFeeItem))
        assertTrue(sheet.binding.btSend.isEnabled)
        tap(sheet.binding.btSend)
        assertEquals(500, shadowOf(fees).resultCode)
        // The result carries the picked quote under ChoiceERC4337FeeQuoteInfo, and its symbol is
        // bbbb.
        assertEquals("bbbb", shadowOf(fees).resultIntent.getParcelableExtra<com.zendetor.base.model.Erc4337FeeQuote>("ChoiceERC4337FeeQuoteInfo")!!.symbol)
    }
}
