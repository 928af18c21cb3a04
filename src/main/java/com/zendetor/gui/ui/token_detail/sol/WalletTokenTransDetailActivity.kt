/*
 * The detail screen of one Solana transaction; createIntent passes the TransInfo as JSON under "key".
 */
package com.zendetor.gui.ui.token_detail.sol

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.zendetor.api.infrastructure.db.table.TransInfo
import com.zendetor.gui.R
import com.walletconnect.f6
import com.walletconnect.w

class WalletTokenTransDetailActivity : w<f6>(R.layout.pn_activity_wallet_token_trans_detail) {

    lateinit var transInfo: TransInfo

    override fun initView() {
        transInfo = GsonUtils.fromJson(intent.getStringExtra("key"), TransInfo::class.java)
    }

    companion object intentFactory {
        fun createIntent(context: Context, transInfo: TransInfo): Intent {
            return Intent(context, WalletTokenTransDetailActivity::class.java).putExtra("key", GsonUtils.toJson(transInfo))
        }
    }
}
