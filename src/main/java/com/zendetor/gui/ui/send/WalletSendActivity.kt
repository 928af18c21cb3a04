/*
 * Sets up the send screen by storing the TokenSend parcelable from the intent in the view model's
 * c, then putting one send fragment into R.id.container. The EVM fragment is used when
 * ParticleNetwork.isEvmChain() is true, and WalletSolSendFragment otherwise.
 */
package com.zendetor.gui.ui.send

import androidx.activity.viewModels
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.zendetor.gui.router.RouterPath
import com.zendetor.gui.ui.send.fragment.WalletEvmSendFragment
import com.zendetor.gui.ui.send.fragment.WalletSolSendFragment
import com.walletconnect.PnActivityWalletSendBinding
import com.walletconnect.BaseActivity
import com.walletconnect.WalletSendViewModel

class WalletSendActivity : BaseActivity<PnActivityWalletSendBinding>(R.layout.pn_activity_wallet_send) {

    private val viewModel: WalletSendViewModel by viewModels()
    override fun initView() {
        // The key is the string form of RouterPath.TokenSend. With no such extra, c becomes null.
        viewModel.params = intent.getParcelableExtra(RouterPath.TokenSend.toString())
        if (ParticleNetwork.isEvmChain()) {
            // replace rather than add, so the container holds only one send fragment.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, WalletEvmSendFragment())
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, WalletSolSendFragment())
                .commit()
        }
    }
}
