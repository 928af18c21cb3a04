/*
 * Send an NFT from its detail screen: an address the form refuses, then a typed address; the NFT
 * leaves the Collections tab after the next block, and the receiver is offered as the recent address.
 */
package com.zendetor.gui

import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zendetor.gui.ui.nft_detail.WalletNftDetailActivity
import com.zendetor.gui.ui.nft_detail.evm.EvmWalletNftDetailSendFragment
import com.zendetor.gui.ui.wallet.WalletMainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import standin.Browser
import testing.TestApp

class NftSendTest : TabTestBase() {
    /**
     * The receiver; the recent-address row later shows it as its first five and last five
     * characters, "0x1b2" and "9b0a1".
     */
    private val to = "0x1b2fc4e8b4d2f1a6a7e0d9c3b5a4f6e8d7c9b0a1"

    @Before
    fun start() = forgetLastTap()


    /**
     * Names of the NFT cards in the list; the !! fails the test if a row has no name.
     */
    private fun cards() = rowsOf(R.id.rvNfts).map { textOf(it, R.id.tvNftName)!! }

    /** The card's detail, then its send form. */
    private fun sendForm(name: String): EvmWalletNftDetailSendFragment {
        // first throws if no card carries that name.
        tap(rowsOf(R.id.rvNfts).first { textOf(it, R.id.tvNftName) == name }.requireViewById(R.id.rlCard))
        val detail = until({ Browser.front as? WalletNftDetailActivity }) { it != null }!!
        tap(detail.requireViewById(R.id.tvSend))
        // Waits for the detail's first fragment to be the send form with its view made, so its
        // binding can be read.
        return until({ detail.supportFragmentManager.fragments.firstOrNull() as? EvmWalletNftDetailSendFragment }) { it?.view != null }!!
    }

    @Test
    fun anNftSentToATypedAddressLeavesTheCollectionsTabAndItsReceiverIsRecent() {
        // With blocks held, the send below is only taken into a block when nextBlock is called.
        open { TestApp.server.holdBlocks(true) }
        tab("Collections")
        val names = until(::cards) { it.size == 3 }
        val collectible = names.first { it.startsWith("Stand-in Collectibles #") }
        val form = sendForm(collectible)
        // An address cut short is refused; the invalid-address toast is checked right after the
        // tap.
        form.binding.etAddress.setText("0x1b2fc4e8b4d2f1a6")
        tap(form.binding.btSend)
        assertEquals(form.getString(R.string.pn_invalid_address), ShadowToast.getTextOfLatestToast())
        form.binding.etAddress.setText(to)
        tap(form.binding.btSend)
        // A send to a full address closes the detail and comes back to the wallet home.
        until({ Browser.front }) { it is WalletMainActivity }
        TestApp.server.nextBlock()
        // The refresh listener is read from the layout's private field by reflection and called
        // directly, as a pull to refresh would, so the list reloads after the new block.
        home.requireViewById<SmartRefreshLayout>(R.id.nftRefreshLayout).let { layout ->
            (SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }.get(layout) as OnRefreshListener).onRefresh(layout)
        }
        // Waits until the sent NFT is gone and two cards are left.
        until(::cards) { it.size == 2 && collectible !in it }
        // The send form of another card from the first list.
        val next = sendForm(names.first { it != collectible }).binding
        assertEquals("Recent: 0x1b2...9b0a1", until({ next.tvRecentAddress.text.toString() }) { it.isNotEmpty() })
        // Tapping the recent address fills the address field with the full receiver address.
        tap(next.tvRecentAddress)
        assertEquals(to, next.etAddress.text.toString())
    }
}
