/*
 * Stand-in for an outside wallet app on the device (MetaMask, Rainbow, Trust, ...), the host at the
 * other end of wallet-connect: it pairs, approves sessions and answers requests with its own key.
 */
package walletapp

import com.walletconnect.android.Core
import com.walletconnect.android.relay.Relay
import com.walletconnect.sign.client.Sign
import org.json.JSONArray
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * An app is named by the scheme of the deep link that opens it ("metamask"); it holds one key
 * derived from its name and an account address derived from the key. Opened with a pairing URI it
 * pairs over the relay stand-in, then approves each session proposal with its account on every
 * proposed chain and answers each request: personal_sign / eth_signTypedData* / eth_signTransaction
 * with 0x + HMAC-SHA256 (under its key) of the message bytes / typed-data JSON / transaction JSON,
 * eth_sendTransaction with a transaction hash (SHA-256 of key, transaction JSON and a running
 * nonce), wallet_switchEthereumChain and wallet_addEthereumChain with null. While [reject] is set
 * the user rejects: proposals are refused and requests are answered with error 4001.
 */
class WalletApp private constructor(val name: String) : Relay.Wallet {

    private val key = sha256("wallet-app:$name".toByteArray())

    /** The app's account: the last 20 bytes of SHA-256 of its key. */
    val address: String = "0x" + hex(sha256(key).copyOfRange(12, 32))

    private var nonce = 0L

    override val metaData = Core.Model.AppMetaData(name, "$name wallet", "https://$name.example", emptyList())

    /** Pairs on a wc: URI, as when the user scans its QR code with this app. */
    fun pair(uri: String) {
        Relay.pair(uri.removePrefix("wc:").substringBefore("@"), this)
    }

    /** The dApps whose sessions this app approved, as they described themselves. */
    val approvedDapps: MutableList<Core.Model.AppMetaData> = CopyOnWriteArrayList()

    override fun onProposal(dapp: Core.Model.AppMetaData, namespaces: String): Map<String, Sign.Model.Namespace.Session>? {
        if (reject) return null
        approvedDapps += dapp
        return Relay.namespacesAdapter.fromJson(namespaces)!!.mapValues { (_, proposal) ->
            val chains = proposal.chains ?: emptyList()
            Sign.Model.Namespace.Session(chains, chains.map { "$it:$address" }, proposal.methods, proposal.events)
        }
    }

    override fun onRequest(id: Long, method: String, params: String, chainId: String): Sign.Model.JsonRpcResponse {
        if (reject) return Sign.Model.JsonRpcResponse.JsonRpcError(id, 4001, "User rejected the request.")
        val args = JSONArray(params)
        return when (method) {
            "personal_sign" -> Sign.Model.JsonRpcResponse.JsonRpcResult(id, sign(unhex(args.getString(0))))
            "eth_signTypedData", "eth_signTypedData_v4" ->
                Sign.Model.JsonRpcResponse.JsonRpcResult(id, sign(args.getString(1).toByteArray()))
            "eth_signTransaction" -> Sign.Model.JsonRpcResponse.JsonRpcResult(id, sign(args.get(0).toString().toByteArray()))
            "eth_sendTransaction" -> Sign.Model.JsonRpcResponse.JsonRpcResult(
                id, "0x" + hex(sha256(key + args.get(0).toString().toByteArray() + (nonce++).toString().toByteArray()))
            )
            "wallet_switchEthereumChain", "wallet_addEthereumChain" -> Sign.Model.JsonRpcResponse.JsonRpcResult(id, "null")
            else -> Sign.Model.JsonRpcResponse.JsonRpcError(id, 4200, "Unsupported method: $method")
        }
    }

    private fun sign(content: ByteArray): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        return "0x" + hex(mac.doFinal(content))
    }

    companion object {
        /** The user's answer in every wallet app: while true, proposals and requests are rejected. */
        @JvmStatic
        @Volatile
        var reject = false

        private val apps = ConcurrentHashMap<String, WalletApp>()

        /** The app of this name; it is made on first use and kept, like an installed app. */
        @JvmStatic
        fun get(name: String): WalletApp = apps.getOrPut(name) { WalletApp(name) }

        /**
         * Follows a deep link the dApp opened, "<scheme>://wc?uri=<wc: URI>" or "<scheme>?uri=...":
         * the app named by the scheme pairs on the URI.
         */
        @JvmStatic
        fun open(link: String) {
            get(link.substringBefore(":")).pair(URLDecoder.decode(link.substringAfter("uri="), "UTF-8"))
        }

        private fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)

        private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

        private fun unhex(hex: String): ByteArray =
            hex.removePrefix("0x").chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }
}
