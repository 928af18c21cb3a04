/*
 * Shows a wallet-connect session proposal over a common dialog layout. The proposal comes as
 * Gson JSON under "DATA_KEY", its pairing topic under "topic". The connect-approve sheet asks the
 * user: an approval grants the current address on every proposed chain, a rejection refuses the
 * proposal; either closes the activity. Tapping rlMain closes it too.
 */
package com.zendetor.gui.ui.wallet_connect

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.walletconnect.ConnectApproveFragment
import com.walletconnect.ConnectApproveListener
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignClient
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.zendetor.network.ParticleNetworkAuth.getAddress

class WalletConnectDialogActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pn_activity_common_dialog)
        findViewById<RelativeLayout>(R.id.rlMain)!!.setOnClickListener { finish() }
        val proposal = GsonUtils.fromJson(intent.getStringExtra("DATA_KEY"), Sign.Model.SessionProposal::class.java)
        if (savedInstanceState != null) return
        ConnectApproveFragment.newInstance(supportFragmentManager, proposal.url).apply {
            listener = object : ConnectApproveListener {
                override fun onApprove() {
                    val namespaces = proposal.requiredNamespaces.mapValues { (_, asked) ->
                        val chains = asked.chains.orEmpty()
                        Sign.Model.Namespace.Session(chains, chains.map { "$it:${ParticleNetwork.getAddress()}" }, asked.methods, asked.events)
                    }
                    SignClient.approveSession(Sign.Params.Approve(proposal.proposerPublicKey, namespaces)) { LogUtils.e(it) }
                    finish()
                }

                override fun onReject() {
                    SignClient.rejectSession(Sign.Params.Reject(proposal.proposerPublicKey, "User rejected the session")) { LogUtils.e(it) }
                    finish()
                }

                override fun onDeployed() = onApprove()
            }
        }.show(supportFragmentManager, "connectApprove")
    }
}
