/*
 * Checks ERC4337Utils. A saved smart account is found for its owner whichever chain is current,
 * while an owner with nothing saved gets null. The mode version and the per-chain API keys read
 * back as set.
 */
package com.zendetor.erc4337

import com.zendetor.base.EthereumChain
import com.zendetor.base.EthereumChainId
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.PolygonChain
import com.zendetor.base.PolygonChainId
import com.zendetor.base.model.BiconomyVersion
import com.zendetor.base.model.SmartAccountInfo
import com.zendetor.erc4337.utils.ERC4337Utils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestApp

@RunWith(RobolectricTestRunner::class)
class ERC4337UtilsTest {
    @Test
    fun smartAccountsAreKeptForEveryChainAndTheSettingsReadBack() {
        TestApp.start()
        val owner = "0x1111111111111111111111111111111111111111"
        runBlocking {
            // Saves one smart account for owner with address 0x5a; the save runs in a coroutine,
            // so the test blocks on it.
            ERC4337Utils.saveSmartAccountInfos(listOf(SmartAccountInfo(0, 1, "0xe", owner, "0xf", "0xb", "0xi", 0, false, owner, "0x5a", 2, "1.0.0")))
        }
        ParticleNetwork.setChainInfo(EthereumChain(EthereumChainId.Goerli))
        // The same owner's account is returned on Goerli and on Mumbai.
        assertEquals("0x5a", ERC4337Utils.getSmartAccountSync(owner)?.smartAccountAddress)
        ParticleNetwork.setChainInfo(PolygonChain(PolygonChainId.Mumbai))
        // On Mumbai the returned info carries chainId 80001.
        assertEquals(80001L, ERC4337Utils.getSmartAccountSync(owner)?.chainId)
        assertNull(ERC4337Utils.getSmartAccountSync("0x2222222222222222222222222222222222222222"))

        ERC4337Utils.setERC4337ModeVersion(BiconomyVersion.V100)
        assertEquals(BiconomyVersion.V100, ERC4337Utils.getERC4337ModeVersion())
        ERC4337Utils.setERC4337ApiKeys(mapOf(80001L to "mumbai-key"))
        // Keys are looked up by chain id; a chain without a key, here 5, gives null.
        assertEquals("mumbai-key", ERC4337Utils.getERC4337ApiKey(80001L))
        assertNull(ERC4337Utils.getERC4337ApiKey(5L))
    }
}
