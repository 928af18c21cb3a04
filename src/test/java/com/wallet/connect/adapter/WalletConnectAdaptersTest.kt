/*
 * Drives the outside-wallet adapters end to end against wallet apps in the test process. MetaMask
 * connects, signs, sends and keeps its session across a restart. Batches go through BiconomyBridge
 * in each fee mode and answer Unity as NativeBridge messages. The generic WalletConnect adapter
 * pairs by QR code. Each test first installs MetaMask's package and starts the app, then waits on
 * the adapters' callbacks through Result.
 */
package com.wallet.connect.adapter

import android.content.pm.PackageInfo
import com.alvalix.common.ConnectCallback
import com.alvalix.common.DisconnectCallback
import com.alvalix.common.SignCallback
import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.alvalix.common.model.WalletReadyState
import com.zendetor.connect.ParticleConnect
import network.particle.unity.UnityBridgeConnect
import network.particle.unity.module.BiconomyBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.TestApp
import walletapp.WalletApp

@RunWith(RobolectricTestRunner::class)
class WalletConnectAdaptersTest {
    /**
     * Hex-encodes a JSON string's bytes with a 0x prefix, the form the adapters take transactions
     * and typed data in; e.g. "{}" becomes "0x7b7d".
     */
    private fun hex(json: String) = "0x" + json.toByteArray().joinToString("") { "%02x".format(it) }
    private val tx = hex("""{"to":"0x1b2fc4e8b4d2f1a6a7e0d9c3b5a4f6e8d7c9b0a1","value":"0x1","data":"0x"}""")

    /**
     * One object serves all four callback kinds, and whichever answer comes last is stored in
     * value. The field is volatile so the test thread sees a value set by a callback on another
     * thread.
     */
    private class Result : ConnectCallback, SignCallback, TransactionCallback, DisconnectCallback {
        @Volatile var value: Any? = null
        override fun onConnected(account: Account) { value = account }
        override fun onSigned(signature: String) { value = signature }
        override fun onTransaction(transactionHash: String?) { value = transactionHash }
        override fun onDisconnected() { value = true }
        override fun onError(error: ConnectError) { value = error }
        // Waits through TestApp.await for value to be set, then returns it for the caller to cast.
        fun await(): Any? = TestApp.await { value }
    }

    private fun start() {
        val app = RuntimeEnvironment.getApplication()
        // With this package installed MetaMask reports Installed, while Rainbow, whose package is
        // not installed, reports NotDetected.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "io.metamask" })
        TestApp.start()
    }

    /**
     * Matches the name exactly, unlike getConnectAdapter, which ignores case.
     */
    private fun metaMask() = ParticleConnect.getAdapters().first { it.name == "MetaMask" }

    @Test
    fun metaMaskConnectsSignsSendsAndStaysConnectedAcrossARestart() {
        start()
        // Checks the readiness of three adapters: the installed wallet, one whose app is absent,
        // and the generic WalletConnect adapter.
        assertEquals(listOf(WalletReadyState.Installed, WalletReadyState.NotDetected, WalletReadyState.Loadable),
            listOf("MetaMask", "Rainbow", "WalletConnect").map { name -> ParticleConnect.getAdapters().first { it.name == name }.readyState })
        val address = (Result().also { metaMask().connect(null, it) }.await() as Account).publicAddress
        assertEquals(WalletApp.get("metamask").address, address)
        assertEquals(listOf(Account(address)), metaMask().accounts)
        val signature = Result().also { metaMask().signMessage(address, "0x48656c6c6f", it) }.await() as String
        // A message signature must come back as 0x followed by 64 lowercase hex digits.
        assertTrue(signature, signature.matches(Regex("0x[0-9a-f]{64}")))
        assertTrue((Result().also { metaMask().signTypedData(address, hex("""{"primaryType":"Move"}"""), it) }.await() as String).startsWith("0x"))
        assertTrue((Result().also { metaMask().signAndSendTransaction(address, tx, it) }.await() as String).startsWith("0x"))
        // While reject is set the wallet apps turn requests down, and the adapter answers with a
        // ConnectError of code 4001. The finally block resets the flag so later steps and tests
        // are not refused.
        WalletApp.reject = true
        try {
            assertEquals(4001, (Result().also { metaMask().signMessage(address, "0x01", it) }.await() as ConnectError).code)
        } finally {
            WalletApp.reject = false
        }

        // restart followed by start drops the in-memory state and rebuilds it. The session must
        // therefore come back from storage, so getConnectAdapter, given "metamask" in lower case,
        // still finds the adapter connected to the address.
        TestApp.restart()
        TestApp.start()
        assertTrue(UnityBridgeConnect.getConnectAdapter(address, "metamask")!!.connected(address))
        // Disconnect answers true through onDisconnected. Afterwards no adapter holds the address,
        // so getConnectAdapter returns null, and a second disconnect fails as Unauthorized.
        assertEquals(true, Result().also { metaMask().disconnect(address, it) }.await())
        assertNull(UnityBridgeConnect.getConnectAdapter(address, "MetaMask"))
        assertTrue(Result().also { metaMask().disconnect(address, it) }.await() is ConnectError.Unauthorized)
    }

    @Test
    fun aBatchIsSignedByTheConnectedWalletInEachFeeMode() {
        start()
        // Biconomy is set up with an API key for chain 80001 only, and turned on, before any batch
        // is sent.
        BiconomyBridge.particleBiconomyInitialize("""{"version":"1.0.0","dapp_api_keys":{"80001":"mumbai-key"}}""")
        BiconomyBridge.enableBiconomyMode()
        val address = (Result().also { metaMask().connect(null, it) }.await() as Account).publicAddress
        // A fee quote as Unity would pass it for the custom mode, with the refund going to the
        // connected address.
        val quote = """{"address":"0x0000000000000000000000000000000000000000","decimal":18,"logoUrl":"","offset":1,"payment":"0","refundReceiver":"$address","symbol":"MATIC","tokenBalance":"1","tokenGasPrice":2000000000}"""
        // Each fee mode in turn: none (auto), custom with the quote, and gasless. Each run must
        // post exactly one Unity message.
        val answers = listOf(null, """{"option":"custom","feeQuote":$quote}""", """{"option":"gasless"}""").map { mode ->
            TestApp.unityMessages {
                // The fee_mode key is left out entirely when mode is null, e.g.
                // {"public_address":..,"wallet_type":"MetaMask","transactions":[tx,tx]}.
                BiconomyBridge.adapterBatchSendTransactions("""{"public_address":"$address","wallet_type":"MetaMask","transactions":["$tx","$tx"]${mode?.let { ",\"fee_mode\":$it" } ?: ""}}""")
            }.single()
        }
        // Each successful answer carries status 1 and the hash of the transaction the server
        // received, in the same order as the modes.
        assertEquals(TestApp.server.sent.takeLast(3).map { """NativeBridge adapterBatchSendTransactionsCallBack {"status":1,"data":"${it.hash}"}""" }, answers)
        // A batch for an address no adapter has connected fails with status 0 and the adapter's
        // error code 4100.
        assertEquals(listOf("""NativeBridge adapterBatchSendTransactionsCallBack {"status":0,"data":{"code":4100,"message":"The requested account has not been authorized by the user"}}"""),
            TestApp.unityMessages { BiconomyBridge.adapterBatchSendTransactions("""{"public_address":"0x00000000000000000000000000000000000000aa","wallet_type":"MetaMask","transactions":["$tx"]}""") })
    }

    @Test
    fun theGenericAdapterPairsByQrCodeAndARejectedProposalFails() {
        start()
        // The generic adapter pairs through the URI that qrCodeUri returns. The pending connect
        // answers with the zerion wallet's account once that wallet pairs.
        val generic = ParticleConnect.getAdapters().first { it.name == "WalletConnect" } as WalletConnectAdapter
        val pending = Result().also { generic.connect(null, it) }
        WalletApp.get("zerion").pair(generic.qrCodeUri())
        assertEquals(WalletApp.get("zerion").address, (pending.await() as Account).publicAddress)
        WalletApp.reject = true
        try {
            // A rejected session proposal makes connect answer an error, and MetaMask is not
            // connected to its wallet's address afterwards.
            assertTrue(Result().also { metaMask().connect(null, it) }.await() is ConnectError)
        } finally {
            WalletApp.reject = false
        }
        assertFalse(metaMask().connected(WalletApp.get("metamask").address))
    }

    @Test
    fun aBatchFromAnAdaptersSecondAccountIsOwnedByThatAccount() {
        start()
        BiconomyBridge.particleBiconomyInitialize("""{"version":"1.0.0","dapp_api_keys":{"80001":"mumbai-key"}}""")
        BiconomyBridge.enableBiconomyMode()
        val generic = ParticleConnect.getAdapters().first { it.name == "WalletConnect" } as WalletConnectAdapter
        // Two wallets pair in turn with the same generic adapter, so it then holds two accounts.
        for (name in listOf("argent", "ledger")) {
            val pending = Result().also { generic.connect(null, it) }
            WalletApp.get(name).pair(generic.qrCodeUri())
            assertTrue(pending.await() is Account)
        }
        // Destructuring takes the first two accounts and needs at least two to be present.
        val (first, signer) = generic.accounts.map { it.publicAddress }
        val answer = TestApp.unityMessages {
            BiconomyBridge.adapterBatchSendTransactions("""{"public_address":"$signer","wallet_type":"WalletConnect","transactions":["$tx"]}""")
        }.single()
        assertEquals("""NativeBridge adapterBatchSendTransactionsCallBack {"status":1,"data":"${TestApp.server.sent.last().hash}"}""", answer)
        // The batch went from the signer's smart account, not from the adapter's first account's.
        val deployed = { address: String -> TestApp.unityMessages { BiconomyBridge.isDeploy(address) }.single().endsWith("\"data\":true}") }
        // Only the signer's smart account is deployed by the batch, so the first account's still
        // reads false.
        assertEquals(listOf(true, false), listOf(signer, first).map(deployed))
    }
}
