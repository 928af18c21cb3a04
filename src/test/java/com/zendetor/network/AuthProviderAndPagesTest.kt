package com.zendetor.network

import android.net.Uri
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.EthAccounts
import com.zendetor.base.data.EthChainId
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebOutput
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.zendetor.network.ParticleNetworkAuth.loadURI
import com.zendetor.network.ParticleNetworkAuth.login
import com.zendetor.network.ParticleNetworkAuth.openAccountAndSecurity
import com.zendetor.network.ParticleNetworkAuth.openBuy
import com.zendetor.network.service.LoginType
import com.zendetor.network.service.model.LoginOutput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Browser
import testing.TestApp
import testing.TestApp.Answer

@RunWith(RobolectricTestRunner::class)
class AuthProviderAndPagesTest {
    /**
     * Returns the output, or null when the callback got an error or no answer came within
     * Answer.await's 20 seconds.
     */
    private fun request(method: String, params: String): WebOutput? =
        Answer<WebOutput>().also { AuthProvider.request(method, params, it) }.await()

    @Test
    fun eip1193RequestsAreAnsweredAndPagesOpen() {
        TestApp.start()
        // Awaiting the login makes sure an account exists before getAddress is read for the
        // assertions below.
        Answer<LoginOutput>().also { ParticleNetwork.login(LoginType.EMAIL, "gamer@calvolia.example", loginCallback = it); it.await() }
        val address = ParticleNetwork.getAddress()
        // The chain id is expected in hex, for the chain of the default init JSON.
        assertEquals(EthChainId("0x13881"), request("eth_chainId", "[]"))
        assertEquals(EthAccounts(listOf(address)), request("eth_accounts", "[]"))
        assertEquals(EthAccounts(listOf(address)), request("eth_requestAccounts", "[]"))
        // The four forms differ in parameter order and shape: personal_sign puts the message
        // first; v1 takes a JSON string holding an array, v3 a JSON string holding an object, and
        // v4 a raw object.
        val signed = listOf(
            request("personal_sign", """["0x48656c6c6f","$address"]"""),
            request("eth_signTypedData_v1", """["$address","[{\"type\":\"string\",\"name\":\"move\",\"value\":\"e2e4\"}]"]"""),
            request("eth_signTypedData_v3", """["$address","{\"primaryType\":\"Move\"}"]"""),
            request("eth_signTypedData_v4", """["$address",{"primaryType":"Move"}]"""),
        )
        // 130 hex digits are 65 bytes. The assertion message prints the whole output, and a cast
        // or null failure here also fails the test.
        signed.forEach { assertTrue("$it", (it as SignOutput).signature!!.matches(Regex("0x[0-9a-f]{130}"))) }
        val hash = (request("eth_sendTransaction", """[{"from":"$address","to":"0x1b2fc4e8b4d2f1a6a7e0d9c3b5a4f6e8d7c9b0a1","value":"0x1"}]""") as SignOutput).signature
        assertEquals(hash, TestApp.server.sent.last().hash)
        // The sent body must carry the logged-in chain's id, so a transaction built for another
        // chain fails here.
        assertTrue(TestApp.server.sent.last().body, TestApp.server.sent.last().body.contains("\"chainId\":\"0x13881\""))

        ParticleNetwork.openBuy(address, 100, "usd", "matic", chainName = "polygon")
        ParticleNetwork.loadURI(Uri.parse("https://calvolia.example/news"))
        ParticleNetwork.openAccountAndSecurity()
        // Pages open asynchronously, so this polls until at least three are recorded and the
        // security page is among them, or until 20 seconds pass.
        TestApp.await { Browser.pages.takeIf { it.size >= 3 && Browser.pages.any { p -> p.url.contains("#/account/security") } } }
        val buy = Uri.parse(Browser.pages.first { it.url.contains("/buy") }.url)
        // Only the address and the two coin codes are checked as query parameters; the amount and
        // chain name are not.
        assertEquals(listOf(address, "usd", "matic"), listOf("wallet_address", "fiat_coin", "crypto_coin").map { buy.getQueryParameter(it) })
        assertTrue(Browser.pages.any { it.url == "https://calvolia.example/news" })
    }

    /** Typed data whose second parameter is a JSON array is signed (v1 and v4). */
    @Test
    fun typedDataAsAJsonArrayIsSigned() {
        TestApp.start()
        Answer<LoginOutput>().also { ParticleNetwork.login(LoginType.EMAIL, "gamer@calvolia.example", loginCallback = it); it.await() }
        // Unlike the first test, the typed data here is a raw JSON array, not a string holding
        // one.
        val params = """["${ParticleNetwork.getAddress()}",[{"type":"string","name":"move","value":"e2e4"}]]"""
        for (method in listOf("eth_signTypedData_v1", "eth_signTypedData_v4")) {
            assertTrue(method, (request(method, params) as SignOutput).signature!!.matches(Regex("0x[0-9a-f]{130}")))
        }
    }
}
