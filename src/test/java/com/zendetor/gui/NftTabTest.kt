/*
 * The home's Collections tab as the user reaches it: the wallet's NFTs from the chain, one opens its
 * detail and the explorer link its page; a display list of contracts shows only their NFTs.
 */
package com.zendetor.gui

import android.view.View
import android.widget.TextView
import com.zendetor.gui.ui.nft_detail.WalletNftDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import standin.Browser
import standin.StandInServer

class NftTabTest : TabTestBase() {
    private fun cards() = rowsOf(R.id.rvNfts).map { textOf(it, R.id.tvNftName)!! }

    private fun openCard(name: String): WalletNftDetailActivity {
        rowsOf(R.id.rvNfts).first { textOf(it, R.id.tvNftName) == name }.requireViewById<View>(R.id.rlCard).performClick()
        return until({ Browser.front as? WalletNftDetailActivity }) { it != null }!!
    }

    @Test
    fun theCollectionsTabListsTheNftsAndACardOpensItsDetailAndExplorerPage() {
        open()
        tab("Collections")
        val names = until(::cards) { it.size == 3 }
        val collectible = names.first { it.startsWith("Stand-in Collectibles #") }
        val detail = openCard(collectible)
        val contract = StandInServer.tokenAddress(80001, "Stand-in Collectibles", false)
        val id = collectible.substringAfter('#')
        assertEquals(listOf(contract, "#$id"), listOf(R.id.tvContract, R.id.tvTokenId).map { detail.requireViewById<TextView>(it).text.toString() })
        detail.requireViewById<View>(R.id.tvExplorer).performClick()
        assertEquals("https://mumbai.polygonscan.com/token/$contract?a=$id", until({ Browser.pages.lastOrNull()?.url }) { it?.contains(contract) == true })
    }

    @Test
    fun aDisplayListShowsOnlyItsContractsNfts() {
        try {
            open { ParticleWallet.displayNFTContractAddresses(listOf(StandInServer.tokenAddress(80001, "Stand-in Badges", false))) }
            tab("Collections")
            assertEquals(listOf("Stand-in Badges #1"), until(::cards) { it.isNotEmpty() })
            assertEquals("Stand-in Badges #1 x2", openCard("Stand-in Badges #1").requireViewById<TextView>(R.id.tvNftName).text.toString())
        } finally {
            ParticleWallet.displayNFTContractAddresses(emptyList())
        }
    }

    /** An NFT image on IPFS with a path after its hash keeps the path's slashes at the gateway. */
    @Test
    fun anIpfsImageWithAPathResolvesToThatFileAtTheGateway() {
        assertEquals("https://ipfs.gateway.example/QmHash/images/1.png", com.walletconnect.ImageBindingAdapters.resolveIpfsUrl("ipfs://QmHash/images/1.png"))
    }
}
