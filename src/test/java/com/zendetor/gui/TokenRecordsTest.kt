/*
 * A token's records and a transaction's detail as the user reaches them: a sent USDC transfer shows
 * on the USDC row's records screen, and its row opens the transaction detail.
 */
package com.zendetor.gui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ui.token_detail.WalletTokenDetailActivity
import com.zendetor.gui.ui.token_detail.evm.WalletTokenTransDetailEvmActivity
import com.zendetor.network.AuthProvider
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebOutput
import org.junit.Assert.assertEquals
import org.junit.Test
import standin.Browser
import standin.StandInServer
import testing.TestApp
import testing.TestApp.Answer

class TokenRecordsTest : HomeTestBase() {
    private var hash = ""

    /** Opens the wallet after sending 100 USDC away through the auth page. */
    private fun openAfterUsdcSent() = open {
        val usdc = StandInServer.tokenAddress(80001, "USDC", false)
        val data = "0xa9059cbb" + "1b2fc4e8b4d2f1a6a7e0d9c3b5a4f6e8d7c9b0a1".padStart(64, '0') + "5f5e100".padStart(64, '0')
        hash = (Answer<WebOutput>().also {
            AuthProvider.request("eth_sendTransaction", """[{"from":"${ParticleNetwork.getAddress()}","to":"$usdc","data":"$data"}]""", it)
        }.await() as SignOutput).signature!!
    }

    /** The first row of the list of that id on the screen in front, once it is shown. */
    private fun firstRow(list: Int, fits: (View) -> Boolean = { true }) =
        until({ Browser.front?.findViewById<RecyclerView>(list)?.let { rv -> (0 until rv.childCount).map(rv::getChildAt).firstOrNull(fits) } }) { it != null }!!

    private fun shortHash() = hash.take(5) + "..." + hash.takeLast(5)

    private fun text(row: View, id: Int) = row.requireViewById<TextView>(id).text.toString()

    @Test
    fun theTokenRowOpensItsRecordsWithTheTransferAndTheTransferItsDetail() {
        openAfterUsdcSent()
        firstRow(R.id.rvTokens) { text(it, R.id.tvTokenName) == "USDC" }.performClick()
        val transfer = firstRow(R.id.rvTransactions)
        val records = Browser.front as WalletTokenDetailActivity
        assertEquals(listOf("USDC", shortHash()), listOf(records.requireViewById<TextView>(R.id.tvTokenName).text.toString(), text(transfer, R.id.tvTransHash)))
        transfer.performClick()
        val detail = until({ Browser.front as? WalletTokenTransDetailEvmActivity }) { it != null }!!
        assertEquals(ParticleNetwork.getAddress(), detail.requireViewById<TextView>(R.id.tvFrom).text.toString())
    }
}
