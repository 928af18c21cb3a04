/*
 * Checks the SDK's settings across a simulated process restart. The chain and the debug flag come
 * from each init, while language, currency and theme are kept and read back; the dark theme also
 * sets AppCompat's night mode. A second init without a restart keeps the first chain and env, and
 * a stored theme name that is no ThemeEnum reads as SYSTEM.
 */
package com.zendetor.base

import androidx.appcompat.app.AppCompatDelegate
import com.zendetor.base.ParticleNetwork.getAppearence
import com.zendetor.base.ParticleNetwork.getCurrency
import com.zendetor.base.ParticleNetwork.isDarkMode
import com.zendetor.base.ParticleNetwork.setAppearence
import com.zendetor.base.ParticleNetwork.setCurrency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ParticleNetworkSettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The process ends: the SDK object forgets everything it holds in memory. */
    private fun restart() {
        // Clearing the private sdkInitialized flag by reflection lets the next init run again.
        // Resetting the chain to Solana mainnet leaves nothing of the last chain in memory.
        ParticleNetwork::class.java.getDeclaredField("sdkInitialized").apply { isAccessible = true }.setBoolean(null, false)
        ParticleNetwork.setChainInfo(SolanaChain(SolanaChainId.Mainnet))
    }

    @Test
    fun settingsHoldAcrossARestart() {
        restart()
        ParticleNetwork.init(app, Env.DEV, PolygonChain(PolygonChainId.Mainnet))
        assertEquals(137L, ParticleNetwork.chainId)
        assertEquals("polygon", ParticleNetwork.chainName)
        // Env.DEV makes isDebug true, while PRODUCTION, after the restart, makes it false.
        assertTrue(ParticleNetwork.isDebug())
        ParticleNetwork.setChainInfo(SolanaChain(SolanaChainId.Devnet))
        assertFalse(ParticleNetwork.isEvmChain())
        ParticleNetwork.setChainInfo(EthereumChain(EthereumChainId.Goerli))
        assertEquals(5L, ParticleNetwork.chainId)
        ParticleNetwork.setAppliedLanguage(LanguageEnum.EN)
        ParticleNetwork.setCurrency(CurrencyEnum.USD)
        ParticleNetwork.setAppearence(ThemeEnum.DARK)

        // After the restart, the chain and env come from the new init (Mumbai, 80001). Language,
        // currency and theme are still the ones set before the restart, so they must have been
        // stored.
        restart()
        ParticleNetwork.init(app, Env.PRODUCTION, PolygonChain(PolygonChainId.Mumbai))
        assertEquals(80001L, ParticleNetwork.chainId)
        assertFalse(ParticleNetwork.isDebug())
        assertEquals(LanguageEnum.EN, ParticleNetwork.getAppliedLanguage())
        assertEquals(CurrencyEnum.USD, ParticleNetwork.getCurrency())
        assertEquals(ThemeEnum.DARK, ParticleNetwork.getAppearence())
        assertTrue(ParticleNetwork.isDarkMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aSecondInitKeepsTheFirstChainAndAnUnknownThemeFallsBack() {
        restart()
        ParticleNetwork.init(app, Env.DEV, BscChain(BscChainId.Testnet))
        // Without a restart in between, the second init has no effect: the chain stays BSC testnet
        // (97) and debug stays on.
        ParticleNetwork.init(app, Env.PRODUCTION, EthereumChain(EthereumChainId.Mainnet))
        assertEquals(97L, ParticleNetwork.chainId)
        assertTrue(ParticleNetwork.isDebug())
        // Writes an unknown value straight into the stored setting under pn_setting_appearence to
        // check the fallback.
        com.blankj.utilcode.util.SPUtils.getInstance().put("pn_setting_appearence", "SEPIA")
        assertEquals(ThemeEnum.SYSTEM, ParticleNetwork.getAppearence())
    }
}
