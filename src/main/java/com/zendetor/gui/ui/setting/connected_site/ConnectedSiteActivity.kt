/*
 * Shows the WalletConnect sign sessions tied to the current wallet address and lets the user
 * disconnect one. initView filters SignClient's active sessions, but only for a PN_WALLET wallet,
 * and other wallet types always get the empty view. The filtered list goes to the adapter, and
 * updateEmptyState switches between the list and the empty view. Tapping a session opens a dialog
 * titled with the dApp's URL or name. Confirming it disconnects that topic and reloads the list on
 * the main thread.
 */
package com.zendetor.gui.ui.setting.connected_site

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zendetor.api.infrastructure.db.table.WalletType
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.Eth
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.walletconnect.ConnectedSitesAdapter
import com.walletconnect.PnActivityConnectedSiteBinding
import com.walletconnect.DisconnectDialog
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignClient
import com.walletconnect.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectedSiteActivity: BaseActivity<PnActivityConnectedSiteBinding>(R.layout.pn_activity_connected_site) {
    val sessionAdapter = ConnectedSitesAdapter()

    override fun initView() {
        super.initView()
        binding.rvSites.adapter = sessionAdapter
        // The !! throws if no wallet is stored, so this screen requires one to exist.
        val walletType = ParticleWallet.wallet!!.type
        if(walletType == WalletType.PN_WALLET) {
            val activeSessionList: MutableList<Sign.Model.Session> = mutableListOf()
            // keep only sessions whose accounts include the current address
            SignClient.getListOfActiveSessions().forEach { session ->
                val accounts = session.namespaces[Eth.chain]?.accounts ?: return@forEach
                val addresses = accounts.map {
                    // Accounts are CAIP-10 strings such as eip155:1:0xAbC, so index 2 is the
                    // address. Both sides are uppercased because hex letter case can differ.
                    it.split(":")[2].uppercase()
                }
                if (addresses.contains(
                        ParticleNetwork.getAddress().uppercase()
                    )
                ) {
                    activeSessionList.add(session)
                }
            }
            updateEmptyState(activeSessionList.size)
            sessionAdapter.sessions = activeSessionList
            sessionAdapter.notifyDataSetChanged()
            sessionAdapter.listener = object: ConnectedSitesAdapter.OnSessionClickListener {
                override fun onSessionClick(wcSessionStoreItem: Sign.Model.Session) {
                    DisconnectDialog().apply {
                        // Uses the metadata name when the URL is null or empty, and an empty
                        // string when both are missing. For example, url "" with name "Foo" gives
                        // "Foo".
                        this.siteName =
                            (if (wcSessionStoreItem.metaData?.url?.isEmpty() != false) {
                                wcSessionStoreItem.metaData?.name
                            } else {
                                wcSessionStoreItem.metaData?.url
                            }) ?: ""
                        this.listener = object : DisconnectDialog.Listener {
                            override fun disconnect() {
                                SignClient.disconnect(
                                    disconnect = Sign.Params.Disconnect(wcSessionStoreItem.topic),
                                    onSuccess = {
                                        this@ConnectedSiteActivity.lifecycleScope.launch {
                                            // View and adapter updates are run on Dispatchers.Main
                                            // because they come from the disconnect callback.
                                            withContext(Dispatchers.Main) {
                                                // Like initView, the reload keeps only the sessions
                                                // whose accounts include the current address.
                                                val sessions = SignClient.getListOfActiveSessions().filter { session ->
                                                    session.namespaces[Eth.chain]?.accounts?.any {
                                                        it.split(":")[2].uppercase() == ParticleNetwork.getAddress().uppercase()
                                                    } == true
                                                }
                                                updateEmptyState(sessions.size)
                                                sessionAdapter.sessions = sessions
                                                sessionAdapter.notifyDataSetChanged()
                                            }
                                        }
                                    },
                                    onError = { ToastyUtil.showError(R.string.pn_failed) }
                                )
                            }

                            override fun cancel() {
                            }
                        }
                    }.show(supportFragmentManager,"")
                }
            }
        } else {
            updateEmptyState(0)
        }

    }

    override fun setListeners() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    fun updateEmptyState(count: Int) {
        // A zero or negative count hides the list and shows the empty view with its message. Any
        // positive count does the reverse.
        if (count <= 0) {
            binding.rvSites.visibility = View.GONE
            binding.noRecord.notice.visibility = View.VISIBLE
            binding.noRecord.tvNoRecord.text = getString(R.string.pn_connect_sites_empyt)
            binding.noRecord.tvNoRecordTips.visibility = View.INVISIBLE
        }else{
            binding.noRecord.notice.visibility = View.GONE
            binding.rvSites.visibility = View.VISIBLE
        }
    }
}
