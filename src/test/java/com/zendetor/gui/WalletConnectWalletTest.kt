/*
 * This app as a wallet over wallet-connect: the stand-in dApp (dappsite.DappSite) opens its wc:
 * link, the user approves or rejects its proposal, its requests are signed, and a session the
 * user disconnects from the connected sites ends for the dApp.
 */
package com.zendetor.gui

import android.os.Looper
import android.view.View
import com.walletconnect.ConnectApproveFragment
import com.walletconnect.DisconnectDialog
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignClient
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ui.setting.SettingActivity
import com.zendetor.gui.ui.setting.connected_site.ConnectedSiteActivity
import com.zendetor.gui.ui.wallet_connect.WalletConnectDialogActivity
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.zendetor.network.ParticleNetworkAuth.login
import com.zendetor.network.service.LoginType
import com.zendetor.network.service.model.LoginOutput
import dappsite.DappSite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standin.Browser
import testing.TestApp.Answer
import java.time.Duration

class WalletConnectWalletTest : HomeTestBase() {

    /**
     * Idles the main looper for a second first, so work posted by the previous step has run before
     * the view is clicked directly.
     */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        forgetLastTap()
        view.performClick()
    }

    /**
     * Polls until the activity in front is a T. If none appears in time, until returns the last
     * null and the !! throws.
     */
    private inline fun <reified T> front() = until({ Browser.front as? T }) { it != null }!!

    /** The dApp's link opens the proposal's sheet; the user taps approve or reject there. */
    private fun answerProposal(approve: Boolean) {
        // Chain 80001 is the one the dApp proposes, so the accounts it gets back carry that
        // number.
        DappSite.open(home, 80001)
        val dialog = front<WalletConnectDialogActivity>()
        // The proposal sheet is a fragment the dialog activity adds after it starts, so it is
        // polled for instead of being read once.
        val sheet = until({ dialog.supportFragmentManager.fragments.filterIsInstance<ConnectApproveFragment>().firstOrNull() }) { it != null }!!
        tap(if (approve) sheet.binding.btConnect else sheet.binding.btCancel)
    }

    @Test
    fun anApprovedDappGetsTheAccountAndItsSignedRequests() {
        open()
        DappSite.answers.clear()
        answerProposal(approve = true)
        val address = ParticleNetwork.getAddress()
        // The dApp receives each account as namespace, chain and address. With chain 80001 this is
        // eip155:80001: followed by the logged-in address.
        assertEquals(listOf("eip155:80001:$address"), until({ DappSite.accounts }) { it.isNotEmpty() })
        assertEquals(1, SignClient.getListOfActiveSessions().size)

        val id = DappSite.request("personal_sign", """["0x48656c6c6f","$address"]""")
        // The cast throws if the dApp got an error response instead of a result. The id check ties
        // the answer to this request.
        val signed = until({ DappSite.answers.lastOrNull() }) { it != null } as Sign.Model.JsonRpcResponse.JsonRpcResult
        assertEquals(id, signed.id)
        assertTrue(signed.result.startsWith("0x"))

        DappSite.delete()
        // After a timeout until returns the last count, so a session that never ends shows up as a
        // failed equality with that count.
        assertEquals(0, until({ SignClient.getListOfActiveSessions().size }) { it == 0 })
    }

    @Test
    fun aRejectedProposalOpensNoSession() {
        open()
        DappSite.answers.clear()
        answerProposal(approve = false)
        // The answers list holds both response objects and plain strings such as rejected. It is
        // cleared before the proposal so that an earlier test's answer is not read here.
        assertEquals("rejected", until({ DappSite.answers.lastOrNull() }) { it != null })
        assertTrue(SignClient.getListOfActiveSessions().isEmpty())
    }

    @Test
    fun aSessionDisconnectedFromTheConnectedSitesEndsForTheDapp() {
        open()
        DappSite.answers.clear()
        answerProposal(approve = true)
        // Waits for the dApp's session topic so the connected-sites list has a row to disconnect.
        until({ DappSite.topic }) { it != null }
        tap(home.requireViewById(R.id.ivSetting))
        tap(front<SettingActivity>().requireViewById(R.id.rlConnectedSites))
        val sites = front<ConnectedSiteActivity>()
        // Rows exist only after the list lays out, so the first child is polled for.
        tap(until({ sites.binding.rvSites.getChildAt(0) }) { it != null }!!.requireViewById(R.id.tvDiconnect))
        tap(until({ sites.supportFragmentManager.fragments.filterIsInstance<DisconnectDialog>().firstOrNull() }) { it != null }!!.binding.tvConfirm)
        assertEquals("deleted", until({ DappSite.answers.lastOrNull() }) { it == "deleted" })
        // The list is hidden once its last site is gone.
        assertEquals(View.GONE, until({ sites.binding.rvSites.visibility }) { it == View.GONE })
    }

    /** Another account's site stays out of the list after a disconnect: its last site gone, the list is empty. */
    @Test
    fun afterADisconnectTheSitesListKeepsOutOtherAccountsSites() {
        open()
        answerProposal(approve = true)
        until({ SignClient.getListOfActiveSessions().size }) { it == 1 }
        // A second account logs in between the two proposals, so the two sessions belong to
        // different accounts.
        Answer<LoginOutput>().also { ParticleNetwork.login(LoginType.EMAIL, "friend@calvolia.example", loginCallback = it); it.await() }
        answerProposal(approve = true)
        until({ SignClient.getListOfActiveSessions().size }) { it == 2 }
        tap(home.requireViewById(R.id.ivSetting))
        tap(front<SettingActivity>().requireViewById(R.id.rlConnectedSites))
        val sites = front<ConnectedSiteActivity>()
        tap(until({ sites.binding.rvSites.getChildAt(0) }) { it != null }!!.requireViewById(R.id.tvDiconnect))
        tap(until({ sites.supportFragmentManager.fragments.filterIsInstance<DisconnectDialog>().firstOrNull() }) { it != null }!!.binding.tvConfirm)
        // The visibility is captured here and asserted only after every remaining session is
        // disconnected, so the other account's session is ended even if the assertion fails.
        val shown = until({ sites.binding.rvSites.visibility }) { it == View.GONE }
        SignClient.getListOfActiveSessions().forEach { SignClient.disconnect(Sign.Params.Disconnect(it.topic), {}, {}) }
        assertEquals(View.GONE, shown)
    }
}
