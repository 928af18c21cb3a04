/*
 * Lets the user choose follow-system, light or dark appearance from a three-item list. Tapping a
 * choice that differs from the stored ParticleNetwork appearance saves it, sets AppCompat's
 * default night mode from it, and relaunches this screen.
 */
package com.zendetor.gui.ui.setting.appearance

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ParticleNetwork.getAppearence
import com.zendetor.base.ParticleNetwork.setAppearence
import com.zendetor.base.ThemeEnum
import com.zendetor.gui.R
import com.walletconnect.l4
import com.walletconnect.t
import com.walletconnect.u
import com.walletconnect.w

class AppearenceActivity: w<l4>(R.layout.pn_activity_appearence){
    /**
     * Built lazily on first use in initView, and its order matches adapter positions, so the click
     * position indexes it directly.
     */
    private val themeItems: List<u> by lazy {
        mutableListOf(
            u(ThemeEnum.SYSTEM, R.string.pn_appearence_follow_system, 0),
            u(ThemeEnum.LIGHT, R.string.pn_appearence_light, 1),
            u(ThemeEnum.DARK, R.string.pn_appearence_dark, 1)
        )
    }
    lateinit var adaper: t
    override fun initView() {
        binding.b.setNavigationOnClickListener {
            finish()
        }

        adaper = t(themeItems)
        binding.a.adapter = adaper
        adaper.setOnItemClickListener { _, _, position ->
            val currentAppearence = ParticleNetwork.getAppearence()
            val index = themeItems[position].a
            // Tapping the current choice does nothing, which keeps the restart from looping.
            if(index != currentAppearence) {
                ParticleNetwork.setAppearence(index)
                AppCompatDelegate.setDefaultNightMode(index.mode)
                adaper.notifyDataSetChanged()
                // restart so the new night mode is applied
                startActivity(Intent(this,AppearenceActivity::class.java))
                this.finish()
            }
        }
    }

    override fun setListeners() {
        super.setListeners()
    }
}
