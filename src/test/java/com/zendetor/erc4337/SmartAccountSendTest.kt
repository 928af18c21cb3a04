/*
 * Sends transactions from a logged-in account's smart account through Biconomy. Fee quotes and
 * deploy state are requested through BiconomyBridge, whose answers reach Unity as NativeBridge
 * messages. Sends go through signAndSendTransaction in auto, custom and gasless fee modes. start
 * must run first: it starts the app, sets Biconomy up with the given API keys, turns the mode on
 * and logs in.
 */
package com.zendetor.erc4337

import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.SignOutput
import com.zendetor.base.ibiconomy.FeeModeAuto
import com.zendetor.base.ibiconomy.FeeModeCustom
import com.zendetor.base.ibiconomy.FeeModeGasless
import com.zendetor.base.model.Erc4337FeeQuote
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.zendetor.network.ParticleNetworkAuth.login
import com.zendetor.network.ParticleNetworkAuth.signAndSendTransaction
import com.zendetor.network.service.LoginType
import com.zendetor.network.service.model.LoginOutput
import network.particle.unity.module.BiconomyBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestApp
import testing.TestApp.Answer
import java.math.BigDecimal
import kotlinx.coroutines.launch

@RunWith(RobolectricTestRunner::class)
class SmartAccountSendTest {
    /**
     * Hex-encodes a JSON string's bytes with a 0x prefix, the form the transactions are given in.
     */
    private fun hex(json: String) = "0x" + json.toByteArray().joinToString("") { "%02x".format(it) }
    private val tx1 = hex("""{"to":"0x1b2fc4e8b4d2f1a6a7e0d9c3b5a4f6e8d7c9b0a1","value":"0x2386f26fc10000","data":"0x"}""")
    private val tx2 = hex("""{"to":"0x7c3a9d2e5b4f6a8c1d0e3f2b5a6c9d8e7f1a2b3c","value":"0x0","data":"0xa9059cbb"}""")

    private fun start(keys: String = """{"80001":"mumbai-key"}""") {
        TestApp.start()
        BiconomyBridge.particleBiconomyInitialize("""{"version":"1.0.0","dapp_api_keys":$keys}""")
        BiconomyBridge.enableBiconomyMode()
        Answer<LoginOutput>().also { ParticleNetwork.login(LoginType.EMAIL, "gamer@calvolia.example", loginCallback = it); it.await() }
    }

    /**
     * Sends one transaction in the given fee mode and waits for the answer; the tests then read
     * its output or error.
     */
    private fun send(tx: String, mode: com.zendetor.base.ibiconomy.FeeMode) =
        Answer<SignOutput>().also { ParticleNetwork.signAndSendTransaction(tx, it, mode); it.await() }

    @Test
    fun sendsWithEachFeeModeAndTheAccountGetsDeployed() {
        start()
        val address = ParticleNetwork.getAddress()
        // Before any send, the smart account is not deployed.
        assertEquals(listOf("""NativeBridge isDeployCallBack {"status":1,"data":false}"""), TestApp.unityMessages { BiconomyBridge.isDeploy(address) })
        val quotes = TestApp.unityMessages { BiconomyBridge.rpcGetFeeQuotes("""{"eoa_address":"$address","transactions":["$tx1","$tx2"]}""") }.single()
        assertTrue(quotes, quotes.startsWith("""NativeBridge rpcGetFeeQuotesCallBack {"status":1,"data":[{"address":"0x0000000000000000000000000000000000000000""""))
        assertTrue(quotes, quotes.contains("\"symbol\":\"USDC\""))
        // A transaction that is not hex makes rpcGetFeeQuotes answer status 0 instead of quotes.
        val malformed = TestApp.unityMessages { BiconomyBridge.rpcGetFeeQuotes("""{"eoa_address":"$address","transactions":["0xnothex"]}""") }.single()
        assertTrue(malformed, malformed.contains("\"status\":0"))

        // The custom fee mode pays by the MATIC quote, with the refund going to the account's own
        // address.
        val custom = FeeModeCustom(Erc4337FeeQuote("0x0000000000000000000000000000000000000000", 18, "", 1, "0", address, "MATIC", "1", BigDecimal(2000000000)))
        val hashes = listOf(send(tx1, FeeModeAuto()), send(tx2, custom), send(tx1, FeeModeGasless())).map { it.output!!.signature }
        // Each send's hash matches what the server received, in order. After these sends, isDeploy
        // answers true.
        assertEquals(hashes, TestApp.server.sent.takeLast(3).map { it.hash })
        assertEquals(listOf("""NativeBridge isDeployCallBack {"status":1,"data":true}"""), TestApp.unityMessages { BiconomyBridge.isDeploy(address) })
    }

    @Test
    fun sendsFailWithoutTransactionsOrWithoutAnApiKey() {
        // The only key is for chain 5, so a gasless send fails with code 500 and nothing new
        // reaches the server.
        start(keys = """{"5":"goerli-key"}""")
        val sent = TestApp.server.sent.size
        val noKey = send(tx1, FeeModeGasless()).error!!
        assertEquals(500, noKey.code)
        assertEquals(sent, TestApp.server.sent.size)
        val failure = Answer<SignOutput>()
        // A signer that never calls back, so the error can only come from the service itself: an
        // empty batch must fail with error code 0.
        val signer = object : com.zendetor.base.ibiconomy.MessageSigner {
            override fun eoaAddress() = ParticleNetwork.getAddress()
            override fun signMessage(message: String, callback: com.zendetor.base.data.WebServiceCallback<SignOutput>) = Unit
            override fun signTypedData(message: String, callback: com.zendetor.base.data.WebServiceCallback<SignOutput>) = Unit
        }
        // quickSendTransaction runs on the IO dispatcher while the test thread waits for
        // failure.error to be set.
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            ParticleNetwork.getBiconomyService().quickSendTransaction(emptyList(), FeeModeAuto(), signer, failure)
        }
        assertEquals(0, TestApp.await { failure.error }!!.code)
    }
}
