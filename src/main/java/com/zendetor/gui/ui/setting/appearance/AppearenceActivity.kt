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
import com.walletconnect.PnActivityAppearenceBinding
import com.walletconnect.AppearanceAdapter
import com.walletconnect.AppearanceItem
import com.walletconnect.BaseActivity

class AppearenceActivity: BaseActivity<PnActivityAppearenceBinding>(R.layout.pn_activity_appearence){
    /**
     * Built lazily on first use in initView, and its order matches adapter positions, so the click
     * position indexes it directly.
     */
    private val themeItems: List<AppearanceItem> by lazy {
        mutableListOf(
            AppearanceItem(ThemeEnum.SYSTEM, R.string.pn_appearence_follow_system, 0),
            AppearanceItem(ThemeEnum.LIGHT, R.string.pn_appearence_light, 1),
            AppearanceItem(ThemeEnum.DARK, R.string.pn_appearence_dark, 1)
        )
    }
    lateinit var adapter: AppearanceAdapter
    override fun initView() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        adapter = AppearanceAdapter(themeItems)
        binding.rvAppearance.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val currentAppearence = ParticleNetwork.getAppearence()
            val appearence = themeItems[position].theme
            // Tapping the current choice does nothing, which keeps the restart from looping.
            if(appearence != currentAppearence) {
                ParticleNetwork.setAppearence(appearence)
                AppCompatDelegate.setDefaultNightMode(appearence.mode)
                adapter.notifyDataSetChanged()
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
