/*
 * The detail screen of one Solana transaction; createIntent passes the TransInfo as JSON under "key".
 * The explorer link opens its page on the Solana explorer.
 */
package com.zendetor.gui.ui.token_detail.sol

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.GsonUtils
import com.zendetor.api.infrastructure.db.table.TransInfo
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.zendetor.gui.utils.QueryType
import com.zendetor.network.ParticleNetworkAuth.loadURI
import com.walletconnect.ExplorerLinks
import com.walletconnect.PnActivityWalletTokenTransDetailBinding
import com.walletconnect.ClickHelper
import com.walletconnect.BaseActivity

/**
 * The whole TransInfo travels inside the intent as a string, so nothing is fetched when the screen
 * opens.
 */
class WalletTokenTransDetailActivity : BaseActivity<PnActivityWalletTokenTransDetailBinding>(R.layout.pn_activity_wallet_token_trans_detail) {

    lateinit var transInfo: TransInfo

    override fun initView() {
        // Parsed from the JSON that intentFactory.createIntent puts under "key", so both must use
        // the same key and the same TransInfo type.
        transInfo = GsonUtils.fromJson(intent.getStringExtra("key"), TransInfo::class.java)
        binding.transInfo = transInfo
    }

    override fun setListeners() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        ClickHelper.setOnClick(binding.llExplorer) {
            // The link is built from the transaction's signature with QueryType.Tx and opened
            // through ParticleNetwork.loadURI.
            ParticleNetwork.loadURI(this, Uri.parse(ExplorerLinks.getQueryUrl(QueryType.Tx, transInfo.signature)))
        }
    }

    /**
     * The companion is named intentFactory, so callers reach it as
     * WalletTokenTransDetailActivity.intentFactory.createIntent, as the token records screen does.
     */
    companion object intentFactory {
        fun createIntent(context: Context, transInfo: TransInfo): Intent {
            return Intent(context, WalletTokenTransDetailActivity::class.java).putExtra("key", GsonUtils.toJson(transInfo))
        }
    }
}
