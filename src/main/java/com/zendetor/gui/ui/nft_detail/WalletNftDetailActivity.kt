/*
 * The detail screen of one NFT of the Collections tab; createIntent passes the NftInfo as JSON under
 * "key". The explorer link opens the NFT's page; send opens the chain's NFT send form over it.
 */
package com.zendetor.gui.ui.nft_detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.GsonUtils
import com.zendetor.api.infrastructure.db.table.NftInfo
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.zendetor.gui.ui.nft_detail.evm.EvmWalletNftDetailSendFragment
import com.zendetor.gui.ui.nft_detail.sol.SolWalletNftDetailSendFragment
import com.zendetor.network.ParticleNetworkAuth.loadURI
import com.walletconnect.ExplorerLinks
import com.walletconnect.ClickHelper
import com.walletconnect.BaseActivity
import com.walletconnect.PnActivityWalletNftDetailBinding

/**
 * Reads the NftInfo back from its JSON extra in initView, gives it to the layout binding and keeps
 * it in nftInfo, where the send fragments read it from this activity. Send adds the EVM or the
 * Solana form, chosen by ParticleNetwork.isEvmChain at click time, over the whole content view.
 * The form goes onto the back stack, so Back returns to the detail.
 */
class WalletNftDetailActivity : BaseActivity<PnActivityWalletNftDetailBinding>(R.layout.pn_activity_wallet_nft_detail) {

    lateinit var nftInfo: NftInfo

    override fun initView() {
        // This must run before any fragment reads nftInfo: reading the lateinit field earlier
        // throws.
        nftInfo = GsonUtils.fromJson(intent.getStringExtra("key"), NftInfo::class.java)
        binding.nftInfo = nftInfo
    }

    override fun setListeners() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        ClickHelper.setOnClick(binding.tvExplorer) {
            // The explorer URL is built from the NFT's contract address and token id.
            ParticleNetwork.loadURI(this, Uri.parse(ExplorerLinks.getNftUrl(nftInfo.address, nftInfo.tokenId)))
        }
        ClickHelper.setOnClick(binding.tvSend) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, if (ParticleNetwork.isEvmChain()) EvmWalletNftDetailSendFragment() else SolWalletNftDetailSendFragment())
                .addToBackStack(null)
                .commit()
        }
    }

    companion object intentFactory {
        fun createIntent(context: Context, nftInfo: NftInfo): Intent =
            Intent(context, WalletNftDetailActivity::class.java).putExtra("key", GsonUtils.toJson(nftInfo))
    }
}
