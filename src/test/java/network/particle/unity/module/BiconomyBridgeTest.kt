/*
 * Checks the smart-account bridge: its mode needs the key JSON first, stays on across a process
 * restart and can be turned off. It also checks which chain JSONs the bridge accepts.
 */
package network.particle.unity.module

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestApp

@RunWith(RobolectricTestRunner::class)
class BiconomyBridgeTest {
    /**
     * API keys are given per chain id, as string keys.
     */
    private val keys = """{"version":"1.0.0","dapp_api_keys":{"80001":"mumbai-key","5":"goerli-key"}}"""

    @Test
    fun smartAccountModeIsSetUpSwitchedAndKeptAcrossARestart() {
        TestApp.start()
        assertFalse(BiconomyBridge.isBiconomyModeEnable())
        // Enabling before particleBiconomyInitialize throws, so initialization must come first.
        assertThrows(NullPointerException::class.java) { BiconomyBridge.enableBiconomyMode() }
        BiconomyBridge.particleBiconomyInitialize(keys)
        BiconomyBridge.enableBiconomyMode()
        assertTrue(BiconomyBridge.isBiconomyModeEnable())

        // restart clears the SDK's in-memory fields but keeps the app's files. The mode still
        // reads as enabled after re-initializing, so it must come from stored state.
        TestApp.restart()
        TestApp.start()
        BiconomyBridge.particleBiconomyInitialize(keys)
        assertTrue(BiconomyBridge.isBiconomyModeEnable())
        BiconomyBridge.disableBiconomyMode()
        assertFalse(BiconomyBridge.isBiconomyModeEnable())
    }

    @Test
    fun onlyTheAllowedChainsAreSupported() {
        TestApp.start()
        val support = { json: String -> BiconomyBridge.isSupportChainInfo(json) }
        // Accepted: Polygon Mumbai, BSC Mainnet and Arbitrum Nova. Rejected: Optimism, Solana, an
        // unknown Polygon network, and JSON without a chain name.
        assertEquals(
            listOf(true, true, true, false, false, false, false),
            listOf(
                support("""{"chain_name":"Polygon","chain_id_name":"Mumbai"}"""),
                support("""{"chain_name":"BSC","chain_id_name":"Mainnet"}"""),
                support("""{"chain_name":"Arbitrum","chain_id_name":"Nova"}"""),
                support("""{"chain_name":"Optimism","chain_id_name":"Mainnet"}"""),
                support("""{"chain_name":"Solana","chain_id_name":"Mainnet"}"""),
                support("""{"chain_name":"Polygon","chain_id_name":"Atlantis"}"""),
                support("""{"chain_id_name":"Mainnet"}"""),
            )
        )
    }
}
