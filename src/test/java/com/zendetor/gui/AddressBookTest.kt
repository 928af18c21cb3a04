/*
 * The address book as the user reaches it: from the home's settings, entries are added, edited and
 * deleted through its screens, and a wrong address or an empty name is refused with its message.
 */
package com.zendetor.gui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ClickHelper
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ui.setting.address_book.AddressBookActivity
import com.zendetor.gui.ui.setting.address_book.NewOrEditAddressActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.Browser
import java.time.Duration

class AddressBookTest : HomeTestBase() {
    private val alice = "0x1b2fc4e8b4d2f1a6a7e0d9c3b5a4f6e8d7c9b0a1"
    private val bob = "0x7c3a9d2e5b4f6a8c1d0e3f2b5a6c9d8e7f1a2b3c"

    /** Opens the wallet, then its settings and their address book row. */
    private fun openAddressBook() {
        // The click helper's last tap may be from the previous test, on a clock that started again.
        ClickHelper::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.set(null, null)
        open()
        home.requireViewById<View>(R.id.ivSetting).performClick()
        until({ Browser.follow(); Browser.front }) { it != null }
        tapAndWait(R.id.rlAddressBook) { it is AddressBookActivity }
    }

    /** Taps the view in front (after the click helper's half second), then waits until the front activity fits. */
    private fun tapAndWait(id: Int, front: (Activity?) -> Boolean) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        Browser.front!!.requireViewById<View>(id).performClick()
        until({ Browser.follow(); Browser.front }, front)
    }

    private fun type(id: Int, text: String) = Browser.front!!.requireViewById<EditText>(id).setText(text)

    /** The address book's rows as (name, row), each bound as the list binds it. */
    private fun entries(): List<Pair<String, View>> {
        val list = Browser.front!!.requireViewById<RecyclerView>(R.id.rvAddress)
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { adapter.createViewHolder(list, 0).apply { adapter.bindViewHolder(this, it) }.itemView }
            .map { it.requireViewById<TextView>(R.id.tvName).text.toString() to it }
    }

    private fun entryNames() = (Browser.front as? AddressBookActivity)?.let { entries().map { it.first } }

    private fun add(address: String, name: String) {
        tapAndWait(R.id.ivAdd) { it is NewOrEditAddressActivity }
        type(R.id.etAddress, address)
        type(R.id.etName, name)
        tapAndWait(R.id.btSave) { it is AddressBookActivity }
    }

    private fun openRow(name: String) {
        entries().first { it.first == name }.second.performClick()
        until({ Browser.follow(); Browser.front }) { it is NewOrEditAddressActivity && it.requireViewById<EditText>(R.id.etName).text.isNotEmpty() }
    }

    /** The database outlives a test here (not so the app's files): its entries go with the test. */
    @After
    fun forgetEntries() = runBlocking {
        saved().forEach { dao.deleteAddressInfoByAddress(it.publicKey, it.chain, it.address) }
    }

    private val dao get() = DBService.getAddressInfoDao()
    private fun saved() = runBlocking { dao.getAddressInfos(ParticleWallet.getUserPublicKeyWithTron(ParticleNetwork), ParticleNetwork.chainInfo.chain) }

    @Test
    fun entriesAreAddedEditedAndDeletedThroughTheScreens() {
        openAddressBook()
        add(alice, "Alice")
        add(bob, "Bob")
        assertEquals(listOf("Alice", "Bob"), until({ Browser.follow(); entryNames() }) { it?.size == 2 })

        openRow("Alice")
        type(R.id.etName, "Alice Cold")
        tapAndWait(R.id.btSave) { it is AddressBookActivity }
        assertEquals(listOf("Alice Cold", "Bob"), until({ Browser.follow(); entryNames() }) { it?.first() == "Alice Cold" })

        openRow("Bob")
        tapAndWait(R.id.btDelete) { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(listOf("Alice Cold"), until({ Browser.follow(); entryNames() }) { it?.size == 1 })
        assertEquals(listOf(alice to "Alice Cold"), saved().map { it.address to it.name })
    }

    @Test
    fun aWrongAddressAnEmptyNameOrATakenAddressIsRefusedWithItsMessage() {
        openAddressBook()
        add(alice, "Alice")
        tapAndWait(R.id.ivAdd) { it is NewOrEditAddressActivity }
        val screen = Browser.front!!
        for ((address, name, message) in listOf(
            Triple(bob.dropLast(1), "Bob", R.string.pn_invalid_address),
            Triple("Bob", "Bob", R.string.pn_invalid_address),
            Triple(bob, " ", R.string.pn_address_name_empty),
            Triple(alice, "Bob", R.string.pn_address_exist)
        )) {
            type(R.id.etAddress, address)
            type(R.id.etName, name)
            screen.requireViewById<View>(R.id.btSave).performClick()
            assertEquals(screen.getString(message), until({ ShadowToast.getTextOfLatestToast() }) { it == screen.getString(message) })
            ShadowToast.reset()
        }
        assertEquals(screen, Browser.front)
        assertEquals(listOf("Alice"), saved().map { it.name })
    }
}
