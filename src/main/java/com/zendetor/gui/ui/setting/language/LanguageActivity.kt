/*
 * Lists every LanguageEnum value and applies the one reported by the list callback through
 * ParticleNetwork.setAppliedLanguage, passing true as its second argument, then redraws all rows.
 */
package com.zendetor.gui.ui.setting.language

import com.zendetor.base.LanguageEnum
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.walletconnect.PnActivityLanguageBinding
import com.walletconnect.LanguageSelectListener
import com.walletconnect.LanguageAdapter
import com.walletconnect.BaseActivity

class LanguageActivity :
    BaseActivity<PnActivityLanguageBinding>(R.layout.pn_activity_language) {

    val adapter: LanguageAdapter by lazy {
        LanguageAdapter()
    }

    override fun initView() {
        super.initView()
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.rvLanguage.adapter = adapter
        adapter.languages = LanguageEnum.values().asList()
        adapter.notifyDataSetChanged()
        adapter.listener = object : LanguageSelectListener {
            override fun onLanguageSelected(languageEnum: LanguageEnum, position: Int) {
                ParticleNetwork.setAppliedLanguage(languageEnum, true)
                // Redraws the whole list rather than one position, so the row of the previously
                // applied language is refreshed too.
                adapter.notifyDataSetChanged()
            }
        }
    }

    companion object
}
