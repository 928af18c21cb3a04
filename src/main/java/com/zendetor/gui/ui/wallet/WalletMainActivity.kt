/*
 * Hosts the wallet screen and routes WalletConnect traffic. Deep-link URIs start a pairing, and
 * session proposals open a dialog activity. Session requests go to AuthProvider with a callback
 * built from the method, topic and request id. initWalletConnect collects both event flows in
 * lifecycleScope, so collection ends when the activity is destroyed. A URI in the launch intent or
 * in onNewIntent is handled the same way.
 */
package com.zendetor.gui.ui.wallet

import android.content.Intent
import android.net.Uri
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.zendetor.gui.R
import com.zendetor.gui.router.RouterPath
import com.zendetor.gui.ui.wallet_connect.WalletConnectDialogActivity
import com.zendetor.network.AuthProvider
import com.zendetor.walletconnect.ParticleWalletConnect
import com.zendetor.walletconnect.domain.ParticleWalletDelegate
import com.walletconnect.ApproveDialogState
import com.walletconnect.AuthProviderCallback
import com.walletconnect.RequestFlags
import com.walletconnect.WalletMainViewModel
import com.walletconnect.sign.client.Sign
import com.walletconnect.PnActivityWalletMainBinding
import com.walletconnect.logoutDisconnectedWallets
import com.walletconnect.BaseActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.teldevo.dapp.domain.ParticleSignDappDelegate

class WalletMainActivity: BaseActivity<PnActivityWalletMainBinding>(R.layout.pn_activity_wallet_main) {

    private val walletViewModel: WalletMainViewModel by viewModels()


    /**
     * Makes initWalletConnect run once. Both setListeners and handleWalletConnectUri call it, and
     * without this guard a later deep link would add second collectors, so every event would be
     * handled twice.
     */
    private var walletConnectInitialized = false

    private fun initWalletConnect() {
        if (walletConnectInitialized) return
        walletConnectInitialized = true

        LogUtils.d("initWalletConnect")
        ParticleWalletDelegate.wcEventModels.onEach { walletEvent ->
            LogUtils.d("wcEventModels", walletEvent)
            when (walletEvent) {
                is Sign.Model.SessionProposal -> {
                    // 处理WalletConnect提案的逻辑
                    val json = GsonUtils.toJson(walletEvent)
                    val intent = if (!ApproveDialogState.isShown) {
                        Intent(this@WalletMainActivity, WalletConnectDialogActivity::class.java).apply {
                            putExtra("DATA_KEY", json)
                            putExtra("topic", null as String?)
                        }
                    } else null
                    intent?.let { startActivity(it) }
                }

                is Sign.Model.SessionRequest -> {
                    // 处理会话请求的逻辑
                    val topic = walletEvent.topic
                    val id = walletEvent.request.id
                    val params = walletEvent.request.params
                    val method = walletEvent.request.method

                    // The method and params go to AuthProvider unchanged. The session topic and
                    // request id are passed only to AuthProviderCallback, together with the method and this
                    // activity.
                    AuthProvider.request(
                        method,
                        params,
                        AuthProviderCallback(method, this@WalletMainActivity, topic, id)
                    )
                }

                else -> {}
            }
        }.launchIn(lifecycleScope)

        ParticleSignDappDelegate.wcEventModels.onEach { walletEvent ->
            when (walletEvent) {
                is Sign.Model.DeletedSession -> {
                    lifecycleScope.launch { logoutDisconnectedWallets() }
                }
                else -> {}
            }
        }.launchIn(lifecycleScope)
    }

    override fun initView() {
        // This value is stored in the companion object, so it outlives this instance. It is false
        // when the extra is absent.
        noWalletReturnToLogin =
            intent.getBooleanExtra(EXTRA_IS_NO_WALLET_RETURN_TO_LOGIN, false)

        // makes sure the view model is created; the router code is read but not used
        walletViewModel
        intent.getIntExtra(RouterPath.Wallet.toString(), 0)
        handleWalletConnectUri(intent?.data)
        lifecycleScope.launch { logoutDisconnectedWallets() }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleWalletConnectUri(intent?.data)
    }
    override fun setListeners() {
        super.setListeners()
        initWalletConnect()
    }

    private fun handleWalletConnectUri(data: Uri?) {
        // Only data whose string form passes isWCUri is used. Null data or any other link is
        // ignored.
        val uri = data?.takeIf { ParticleWalletConnect.isWCUri(it.toString()) }
        if (uri != null) {
            RequestFlags.moveTaskToBackPending = true
            initWalletConnect()
            ParticleWalletConnect.connect(uri.toString())
        }
    }

    companion object {

        private const val EXTRA_IS_NO_WALLET_RETURN_TO_LOGIN = "isNoWalletReturnToLogin"

        var noWalletReturnToLogin: Boolean? = false
    }

}
