/*
 * Drives login, signing and logout through ParticleNetwork against the app started by TestApp.
 * Each callback-based call is wrapped in an Answer, so the test blocks until it answers and then
 * reads its output or error. EVM messages and typed data are signed, and the login must survive a
 * restart. On Solana Devnet transactions are signed singly and in bulk, and fastLogout ends the
 * login. Bad login input, a cancelled page and a malformed message each yield a specific error
 * code.
 */
package com.zendetor.network

import com.zendetor.base.ParticleNetwork
import com.zendetor.base.SolanaChain
import com.zendetor.base.SolanaChainId
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebOutput
import com.zendetor.network.ParticleNetworkAuth.fastLogout
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.zendetor.network.ParticleNetworkAuth.getUserInfo
import com.zendetor.network.ParticleNetworkAuth.isLogin
import com.zendetor.network.ParticleNetworkAuth.login
import com.zendetor.network.ParticleNetworkAuth.logout
import com.zendetor.network.ParticleNetworkAuth.setChainInfo
import com.zendetor.network.ParticleNetworkAuth.signAllTransactions
import com.zendetor.network.ParticleNetworkAuth.signMessage
import com.zendetor.network.ParticleNetworkAuth.signMessageUnique
import com.zendetor.network.ParticleNetworkAuth.signTransaction
import com.zendetor.network.ParticleNetworkAuth.signTypedData
import com.zendetor.network.service.ChainChangeCallBack
import com.zendetor.network.service.FastLogoutCallBack
import com.zendetor.network.service.LoginType
import com.zendetor.network.service.model.LoginOutput
import network.particle.unity.module.AuthLogic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestApp
import testing.TestApp.Answer

@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {
    /**
     * Starts the login with the Answer as its callback and blocks until it answers. The Answer is
     * returned so callers can read its output or error.
     */
    private fun login(type: LoginType, account: String): Answer<LoginOutput> =
        Answer<LoginOutput>().also { ParticleNetwork.login(type, account, loginCallback = it); it.await() }

    /**
     * The same pattern for signing: the block gets the Answer to pass as its callback.
     */
    private fun sign(block: (Answer<SignOutput>) -> Unit): Answer<SignOutput> = Answer<SignOutput>().also { block(it); it.await() }

    @Test
    fun logInSignAndStayLoggedInAcrossARestart() {
        TestApp.start()
        // Before any login, the security account query reports status 0 with failed to Unity.
        assertEquals(listOf("""NativeBridge getSecurityAccountCallBack {"status":0,"data":"failed"}"""),
            TestApp.unityMessages { AuthLogic.getSecurityAccount() })
        login(LoginType.EMAIL, "gamer@calvolia.example")
        assertTrue(ParticleNetwork.isLogin())
        val address = ParticleNetwork.getAddress()
        // An EVM address: 0x followed by 40 hex digits.
        assertTrue(address, address.matches(Regex("0x[0-9a-f]{40}")))
        assertEquals("gamer@calvolia.example", ParticleNetwork.getUserInfo()!!.email)
        assertEquals(listOf("""NativeBridge getSecurityAccountCallBack {"status":1,"data":{"email":"gamer@calvolia.example","phone":null,"has_set_payment_password":false,"has_set_master_password":false}}"""),
            TestApp.unityMessages { AuthLogic.getSecurityAccount() })

        val hello = "0x48656c6c6f"
        val first = sign { ParticleNetwork.signMessage(hello, it) }.output!!.signature!!
        // 130 hex digits make a 65-byte signature.
        assertTrue(first, first.matches(Regex("0x[0-9a-f]{130}")))
        // Two signMessage calls on the same message give different signatures, while
        // signMessageUnique gives the same one each time.
        assertNotEquals(first, sign { ParticleNetwork.signMessage(hello, it) }.output!!.signature)
        assertEquals(sign { ParticleNetwork.signMessageUnique(hello, it) }.output!!.signature,
            sign { ParticleNetwork.signMessageUnique(hello, it) }.output!!.signature)
        // The typed data is passed as 0x followed by each byte of the JSON as two hex digits.
        val typedData = "0x" + """{"primaryType":"Move","message":{"square":4}}""".toByteArray().joinToString("") { "%02x".format(it) }
        for (version in listOf(SignTypedDataVersion.V4, SignTypedDataVersion.V1))
            assertTrue(sign { ParticleNetwork.signTypedData(typedData, version, it) }.output!!.signature!!.startsWith("0x"))

        // Restarting and starting again must keep the login and the same address.
        TestApp.restart()
        TestApp.start()
        assertTrue(ParticleNetwork.isLogin())
        assertEquals(address, ParticleNetwork.getAddress())
        Answer<WebOutput>().also { ParticleNetwork.logout(it); it.await() }
        assertFalse(ParticleNetwork.isLogin())
    }

    @Test
    fun solanaSignsTransactionsAndFastLogoutEndsTheToken() {
        TestApp.start()
        login(LoginType.PHONE, "+14155550123")
        var changed = false
        ParticleNetwork.setChainInfo(SolanaChain(SolanaChainId.Devnet), object : ChainChangeCallBack {
            override fun success() { changed = true }
            override fun failure() {}
        })
        // takeIf returns null until the callback has set changed, so await keeps waiting.
        TestApp.await { changed.takeIf { it } }
        assertTrue(ParticleNetwork.getAddress().matches(Regex("[1-9A-HJ-NP-Za-km-z]{32,44}")))
        assertTrue(sign { ParticleNetwork.signTransaction("4hXTCkRzt9WyecNzV1XPgCDf", it) }.output!!.signature!!.isNotEmpty())
        val all = sign { ParticleNetwork.signAllTransactions(listOf("4hXTCkRzt9", "5JZ2hBJf3Z"), it) }.output!!.signature!!
        // All transactions are signed in one call, which returns a JSON array with one signature
        // per transaction.
        assertEquals(2, com.google.gson.JsonParser.parseString(all).asJsonArray.size())

        var loggedOut = false
        ParticleNetwork.fastLogout(object : FastLogoutCallBack {
            override fun success() { loggedOut = true }
            override fun failure() {}
        })
        TestApp.await { loggedOut.takeIf { it } }
        assertFalse(ParticleNetwork.isLogin())
    }

    @Test
    fun badInputAndACancelledPageReportErrors() {
        TestApp.start()
        // Bad input fails with a code before any login: 100001 for the email, 100000 for the phone
        // number.
        assertEquals(100001, login(LoginType.EMAIL, "not-an-email").error!!.code)
        assertEquals(100000, login(LoginType.PHONE, "12ab").error!!.code)
        assertFalse(ParticleNetwork.isLogin())
        login(LoginType.EMAIL, "gamer@calvolia.example")
        // The server cancels the next page, so the signature fails with 2100.
        TestApp.server.cancelNext = true
        assertEquals(2100, sign { ParticleNetwork.signMessage("0x01", it) }.error!!.code)
        // A message that is not hex fails with -32602.
        assertEquals(-32602, sign { ParticleNetwork.signMessage("not hex", it) }.error!!.code)
    }
}
