/*
 * The token records screen behind RouterPath.TokenTransactionRecords: it reads the
 * TokenTransactionRecordsParams from the intent and loads that token's row into the view model.
 */
package com.zendetor.gui.ui.token_detail

import androidx.activity.viewModels
import com.zendetor.gui.R
import com.zendetor.gui.router.RouterPath
import com.walletconnect.TokenDetailViewModel
import com.walletconnect.d6
import com.walletconnect.w

class WalletTokenDetailActivity : w<d6>(R.layout.pn_activity_wallet_token_detail) {

    private val viewModel: TokenDetailViewModel by viewModels()

    override fun initView() {
        viewModel.params = intent.getParcelableExtra(RouterPath.TokenTransactionRecords.toString())
        viewModel.params?.let { viewModel.fetchTokenInfo(it.address) }
    }
}
