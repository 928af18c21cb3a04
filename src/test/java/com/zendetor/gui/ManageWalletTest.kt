/*
 * Manage wallets from the home's settings: MetaMask (installed on the device) is added by connecting
 * it and becomes the selected wallet, is renamed in its detail sheet, and is removed, the email
 * wallet being selected again.
 */
package com.zendetor.gui

import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.WalletDetailFragment
import com.walletconnect.ClickHelper
import com.zendetor.api.infrastructure.db.table.WalletType
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.connect.ParticleConnect
import com.zendetor.gui.ui.setting.SettingActivity
import com.zendetor.gui.ui.setting.manage_wallet.ManageWalletActivity
import com.zendetor.gui.utils.WalletUtils
import com.zendetor.network.ParticleNetworkAuth.getAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.Browser
import walletapp.WalletApp
import java.time.Duration

class ManageWalletTest : HomeTestBase() {
    private val manage get() = Browser.front as ManageWalletActivity
    private val metaMask get() = WalletApp.get("metamask").address

    /** Taps the view after the click helper's half second. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    /** The manage-wallet list's wallet rows by name. */
    private fun wallets() = (Browser.front as? ManageWalletActivity)?.requireViewById<RecyclerView>(R.id.rvWallets)?.children
        ?.mapNotNull { row -> row.findViewById<TextView>(R.id.tvWalletName)?.let { it.text.toString() to row } }?.toMap().orEmpty()

    private fun row(name: String) = until(::wallets) { name in it }.getValue(name)
    private fun ticked() = until({ wallets().filterValues { it.requireViewById<View>(R.id.ivSelected).visibility == View.VISIBLE }.keys }) { it.size == 1 }
    private fun dialogView(id: Int) = until({ ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(id) }) { it != null }!!
    private fun detail() = manage.supportFragmentManager.fragments.filterIsInstance<WalletDetailFragment>().single().requireView()

    /** Opens the wallet, its settings and manage wallet, then adds MetaMask from the add-wallet sheet. */
    private fun addMetaMask() {
        ClickHelper::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.set(null, null)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "io.metamask" })
        open()
        home.requireViewById<View>(R.id.ivSetting).performClick()
        tap(until({ Browser.follow(); Browser.front }) { it is SettingActivity }!!.requireViewById(R.id.rlManageWallet))
        tap(until({ Browser.follow(); Browser.front }) { it is ManageWalletActivity }!!.requireViewById(R.id.tvAddWallet))
        tap(dialogView(R.id.rlMetaMask))
        row("MetaMask")
    }

    /** Back to the home (manage wallet and settings closed); its address once it shows the wanted one. */
    private fun homeAddress(wanted: String): String {
        manage.finish()
        until({ Browser.follow(); Browser.front }) { it is SettingActivity }!!.finish()
        return until({ Browser.follow(); text(R.id.tvAddress) }) { it == wanted }
    }

    /** The database outlives a test here: the connected wallets go with the test. */
    @After
    fun removeConnectedWallets() = runBlocking {
        DBService.walletDao.getAllWallets().filter { it.type != WalletType.PN_WALLET }.forEach { WalletUtils.logout(it) }
    }

    @Test
    fun metaMaskAddedIsSelectedAPickedRowIsSelectedAndTheHomeShowsIt() {
        addMetaMask()
        assertEquals(setOf("MetaMask"), ticked())
        tap(row("Wallet"))
        assertEquals(setOf("Wallet"), until(::ticked) { it == setOf("Wallet") })
        tap(row("MetaMask"))
        assertEquals(setOf("MetaMask"), until(::ticked) { it == setOf("MetaMask") })
        assertEquals(metaMask, homeAddress(metaMask))
    }

    @Test
    fun metaMaskIsRenamedInItsDetailSheetAndABlankNameIsNotSaved() {
        addMetaMask()
        tap(row("MetaMask").requireViewById(R.id.ivMore))
        tap(dialogView(R.id.rlWalletInfo))
        val name = dialogView(R.id.etWalletName) as EditText
        name.setText("  ")
        tap(dialogView(R.id.btSave))
        assertEquals(name, dialogView(R.id.etWalletName))
        name.setText(" Hot wallet ")
        tap(name.rootView.requireViewById(R.id.btSave))
        row("Hot wallet")
        assertEquals("Hot wallet", detail().requireViewById<TextView>(R.id.tvWalletName).text)
        assertEquals(setOf("Wallet", "Hot wallet"), runBlocking { DBService.walletDao.getAllWallets().map { it.name }.toSet() })
    }

    @Test
    fun metaMaskRemovedIsDisconnectedAndTheEmailWalletIsSelectedAgain() {
        addMetaMask()
        tap(row("MetaMask").requireViewById(R.id.ivMore))
        val disconnect = dialogView(R.id.btLogout) as TextView
        assertEquals("Disconnect", disconnect.text)
        tap(disconnect)
        assertEquals(setOf("Wallet"), until({ wallets().keys }) { "MetaMask" !in it })
        assertEquals(setOf("Wallet"), ticked())
        assertFalse(ParticleConnect.getAdapters().first { it.name == "MetaMask" }.connected(metaMask))
        assertEquals(ParticleNetwork.getAddress(), homeAddress(ParticleNetwork.getAddress()))
    }

    /** A stored wallet of a kind with no icon of its own and no adapter of its name gets the default icon. */
    @Test
    fun aWalletOfAKindWithoutIconOrAdapterGetsTheDefaultIcon() {
        testing.TestApp.start()
        val wallet = com.zendetor.api.infrastructure.db.table.Wallet("0x" + "1".repeat(40), WalletType.Zerion, "Zerion", "Polygon", "Mumbai", 0)
        assertEquals(R.drawable.pn_ic_chain_ethereum, com.walletconnect.ChainHelper.getWalletIconRes(wallet, false))
    }
}
