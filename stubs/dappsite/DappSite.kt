/*
 * Stand-in for a dApp's web page that connects to this app as a wallet over wallet-connect (through
 * the relay stand-in): it proposes a session on a new pairing URI and opens that URI on the device
 * (its wc: link) or shows it for a QR scan, sends requests on its session, deletes the session, and
 * prints what the wallet answers.
 */
package dappsite

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.walletconnect.android.Core
import com.walletconnect.android.CoreClient
import com.walletconnect.android.relay.Relay
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.common.model.vo.clientsync.common.NamespaceVO
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

object DappSite : Relay.Dapp {
    private val metaData = Core.Model.AppMetaData("Mint Site", "Mints tokens for a signature", "https://mint.example", listOf("https://mint.example/icon.png"))
    private val ids = AtomicLong()
    private var chain = ""

    /** The open session's topic, and the accounts the wallet granted. */
    @Volatile @JvmStatic var topic: String? = null
    @Volatile @JvmStatic var accounts: List<String> = emptyList()

    /** What the wallet answered: the requests' responses, and "rejected" / "deleted" for the session. */
    @JvmStatic val answers = CopyOnWriteArrayList<Any>()

    /** A new pairing URI with a proposal waiting on it: eip155 on the chain, for signing and sending. */
    @JvmStatic
    fun propose(chainId: Long): String {
        val pairing = CoreClient.Pairing.create()
        chain = "eip155:$chainId"
        val asked = mapOf("eip155" to NamespaceVO.Proposal(listOf(chain), listOf("personal_sign", "eth_sendTransaction"), listOf("chainChanged", "accountsChanged")))
        Relay.propose(pairing.topic, Relay.Proposal(this, metaData, Relay.namespacesAdapter.toJson(asked)))
        return pairing.uri
    }

    /** The page's wallet link tapped on the device: the URI opened as a deep link. */
    @JvmStatic
    fun open(context: Context, chainId: Long): String = propose(chainId).also {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Sends a request on the session; params is the JSON array of the method's parameters. */
    @JvmStatic
    fun request(method: String, params: String): Long = ids.incrementAndGet().also { Relay.request(topic!!, it, method, params, chain) }

    @JvmStatic
    fun delete() {
        val ended = topic ?: return
        topic = null
        Relay.disconnect(ended)
        println("dapp: session deleted")
    }

    override fun onApproved(session: Sign.Model.ApprovedSession) {
        topic = session.topic
        accounts = session.namespaces.values.flatMap { it.accounts }
        println("dapp: session approved, accounts $accounts")
    }

    override fun onRejected(rejected: Sign.Model.RejectedSession) {
        answers += "rejected"
        println("dapp: session rejected (${rejected.reason})")
    }

    override fun onResponse(response: Sign.Model.SessionRequestResponse) {
        answers += response.result
        println("dapp: ${response.method} -> ${response.result}")
    }

    override fun onDeleted(topic: String) {
        if (topic != this.topic) return
        this.topic = null
        answers += "deleted"
        println("dapp: the wallet ended the session")
    }
}
