/*
 * Send on Solana Devnet from the wallet home: SOL and an SPL token to a typed address, the checks of
 * the amount (the token's decimals, the balance and SOL's fee); a sent transfer closes the screen and the
 * Activity tab lists it (its row opens the Solana detail).
 */
package com.zendetor.gui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.api.getSolana
import com.zendetor.api.infrastructure.net.data.TransOptBody
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.SolanaChain
import com.zendetor.base.SolanaChainId
import com.zendetor.gui.ui.send.WalletChoiceTokensActivity
import com.zendetor.gui.ui.send.WalletSendActivity
import com.zendetor.gui.ui.token_detail.sol.WalletTokenTransDetailActivity
import com.zendetor.network.ParticleNetworkAuth.getAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import standin.Browser
import standin.StandInServer
import testing.TestApp

/**
 * The same form flow as the EVM send test, on Solana Devnet. Each sent transfer is read back from
 * ParticleNetwork.getSolana.
 */
class SolanaSendTest : TabTestBase() {
    private val to = "5Hd8gXqk3VvLq2mZt7Rf9cUPa4Wy6NbJs1TeKx3DoGQh"
    private lateinit var send: WalletSendActivity

    @Before
    fun start() = forgetLastTap()


    private fun <T : View> inForm(id: Int) = send.requireViewById<T>(id)

    /**
     * Send dialogs are looked up in the first fragment's child fragment manager and polled until
     * showing.
     */
    private fun dialog(tag: String) = until({ send.supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag(tag) as? DialogFragment }) { it?.dialog?.isShowing == true }!!.requireDialog()

    private fun openSend() {
        // Blocks are held, and the chain is switched to Solana Devnet inside the open hook, before
        // the home loads.
        open { TestApp.server.holdBlocks(true); onChain(SolanaChain(SolanaChainId.Devnet)) }
        until(::rows) { it.size == 4 }
        tap(home.requireViewById(R.id.btSend))
        send = TestApp.await { Browser.front as? WalletSendActivity }!!
        // The balance text is filled asynchronously; the checks below compare amounts against it.
        until({ inForm<TextView>(R.id.tvBalance).text.toString() }) { it.isNotEmpty() }
    }

    /** Fills the form and taps send: the check's message, else null with the confirm dialog shown. */
    private fun check(amount: String): String? {
        inForm<EditText>(R.id.etAddress).setText(to)
        inForm<EditText>(R.id.etSendAmount).setText(amount)
        // Without this reset, a toast from the previous check would be read as this one's answer.
        ShadowToast.reset()
        tap(inForm(R.id.btSend))
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * The first transaction listed for the wallet address, read as the latest one sent.
     */
    private fun lastSent() = runBlocking { ParticleNetwork.getSolana().getTransactionsByAddress(ParticleNetwork.getAddress(), TransOptBody(1)).first() }

    @Test
    fun solIsSentInLamportsTheSendScreenClosesAndTheActivityTabListsIt() {
        openSend()
        // An amount of 1 SOL is refused as more than the wallet can pay.
        assertEquals(send.getString(R.string.pn_insufficient_fund), check("1"))
        // 0.29 SOL as a double times 10^9 is 289999999.99999994
        assertEquals(null, check("0.29"))
        tap(dialog("confirm").requireViewById(R.id.btConfirm))
        // A successful send finishes the send screen; the wait ends once isFinishing is true.
        until({ send.isFinishing }) { it }
        assertEquals(send.getString(R.string.pn_send_success), ShadowToast.getTextOfLatestToast())
        val sent = lastSent()
        // Exactly 290,000,000 lamports, so the double product above is not truncated down to
        // 289,999,999.
        assertEquals(listOf(to, 290_000_000L), listOf(sent.receiver, sent.amount))
        tab("Activity")
        // The Activity list is polled until a row shows −0.29 SOL; clicking it opens the Solana
        // detail screen.
        until({ rowsOf(R.id.rvActivities).firstOrNull { textOf(it, R.id.tvTransAmount) == "-0.29 SOL" } }) { it != null }!!.performClick()
        assertEquals(sent.signature, TestApp.await { Browser.front as? WalletTokenTransDetailActivity }!!.transInfo.signature)
    }

    @Test
    fun aTokenIsSentInItsDecimalsAndMoreDecimalsOrMoreThanTheBalanceAreRefused() {
        openSend()
        tap(inForm(R.id.llToken))
        val choice = TestApp.await { Browser.front as? WalletChoiceTokensActivity }!!
        val list = choice.requireViewById<RecyclerView>(R.id.rvChoiceTokens)
        tap(until({ (0 until list.childCount).map(list::getChildAt).firstOrNull { it.requireViewById<TextView>(R.id.tvSymbol).text == "USDC" } }) { it != null }!!)
        until({ inForm<TextView>(R.id.tvTokenSymbol).text.toString() }) { it == "USDC" }
        // Seven decimal places is more than the token's six (1.5 becomes 1,500,000), so this is
        // invalid rather than an insufficient-fund case.
        assertEquals(send.getString(R.string.pn_invalid_amount), check("1.0000001"))
        // 1000.5 is over the token balance and gets the insufficient-fund message.
        assertEquals(send.getString(R.string.pn_insufficient_fund), check("1000.5"))
        assertEquals(null, check("1.5"))
        tap(dialog("confirm").requireViewById(R.id.btConfirm))
        until({ send.isFinishing }) { it }
        val sent = lastSent()
        // The transfer's mint is StandInServer's USDC address for 103, and the amount is 1.5 in
        // six decimals.
        assertEquals(listOf(StandInServer.tokenAddress(103, "USDC", true), 1_500_000L), listOf(sent.mint, sent.amount))
    }
}
