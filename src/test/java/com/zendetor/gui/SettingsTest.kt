/*
 * Settings from the wallet home: a currency picked there shows on the home, the rows the game hides
 * are gone, and the dark appearance is kept and applied.
 */
package com.zendetor.gui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ClickHelper
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ParticleNetwork.getAppearence
import com.zendetor.base.ThemeEnum
import com.zendetor.gui.ui.setting.SettingActivity
import com.zendetor.gui.ui.setting.appearance.AppearenceActivity
import com.zendetor.gui.ui.setting.currency.CurrencyUnitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standin.Browser
import java.time.Duration

class SettingsTest : HomeTestBase() {
    /** Taps the view after the click helper's half second; the activity then in front. */
    private fun tap(view: View): Activity? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        return until({ Browser.follow(); Browser.front }) { it !== view.context }
    }

    /** The home's settings; the click helper's last tap of an earlier test forgotten first. */
    private fun settings(): SettingActivity {
        ClickHelper::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.set(null, null)
        return tap(home.requireViewById(R.id.ivSetting)) as SettingActivity
    }

    /** Taps the row of the list whose view of that id shows the text. */
    private fun Activity.tapRow(list: Int, id: Int, text: String) = tap(
        until({ requireViewById<RecyclerView>(list).children.firstOrNull { it.findViewById<TextView>(id)?.text == text } }) { it != null }!!
    )

    @Test
    fun aCurrencyPickedInSettingsShowsOnTheHome() {
        open()
        until({ text(R.id.tvTotalValue) }) { it.startsWith("$") }
        val currency = tap(settings().requireViewById(R.id.rlCurrency)) as CurrencyUnitActivity
        currency.tapRow(R.id.rvCurrency, R.id.tvCurrency, "EUR")
        currency.finish()
        (until({ Browser.follow(); Browser.front }) { it is SettingActivity } as SettingActivity).finish()
        assertTrue(until({ Browser.follow(); text(R.id.tvTotalValue) }) { it.startsWith("€") }.startsWith("€"))
    }

    @Test
    fun theRowsTheGameHidesAreGoneAndDarkIsKeptAndApplied() {
        open {
            ParticleWallet.showSettingLanguage(false)
            ParticleWallet.showSettingManageWallet(false)
        }
        val settings = settings()
        val shown = listOf(R.id.rlLanguage, R.id.rlManageWallet, R.id.rlAppearance).map { settings.requireViewById<View>(it).visibility }
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), shown)

        val appearance = tap(settings.requireViewById(R.id.rlAppearance))!!
        val again = appearance.tapRow(R.id.rvAppearance, R.id.tvTitle, "Dark")
        assertEquals(ThemeEnum.DARK, ParticleNetwork.getAppearence())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The screen relaunched itself once: back from it is the settings.
        assertTrue(again is AppearenceActivity)
        again!!.finish()
        assertTrue(until({ Browser.follow(); Browser.front }) { it is SettingActivity } is SettingActivity)
        ParticleWallet.showSettingLanguage(true)
        ParticleWallet.showSettingManageWallet(true)
    }
}
