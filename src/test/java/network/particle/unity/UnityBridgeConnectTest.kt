/*
 * Starts the app with a BNB Chain testnet init JSON and checks that the bridge's init started both
 * SDK objects on chain 97 in the dev environment. Although env is given in lower case, it must map
 * to Env.DEV.
 */
package network.particle.unity

import com.zendetor.base.Env
import com.zendetor.base.ParticleNetwork
import com.zendetor.connect.ParticleConnect
import com.zendetor.connect.ParticleConnectAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestApp

@RunWith(RobolectricTestRunner::class)
class UnityBridgeConnectTest {
    @Test
    fun initStartsTheSdkOnTheChosenChainWithTheAdapters() {
        TestApp.start("""{"chain_name":"BNB Chain","chain_id_name":"Testnet","env":"dev","metadata":{"name":"Calvolia","icon":"i","url":"u","description":"d"}}""")
        assertTrue(ParticleNetwork.isSdkInitialized())
        assertEquals(97L, ParticleNetwork.chainId)
        assertEquals(Env.DEV, ParticleNetwork.env)
        assertEquals(97L, ParticleConnect.chainId)
        val adapters = ParticleConnect.getAdapters()
        assertTrue(adapters.first() is ParticleConnectAdapter)
        // The SDK's own adapter comes first, and the wallet adapters follow in this fixed order.
        assertEquals(listOf("MetaMask", "Rainbow", "Trust", "ImToken", "BitKeep", "WalletConnect"), adapters.drop(1).map { it.name })
        // No wallet has connected with this address, so the lookup must return null.
        assertNull(UnityBridgeConnect.getConnectAdapter("0x0000000000000000000000000000000000000001", "MetaMask"))
    }
}
