/*
 * Lists every LanguageEnum value and applies the one reported by the list callback through
 * ParticleNetwork.setAppliedLanguage, passing true as its second argument, then redraws all rows.
 */
package com.zendetor.gui.ui.setting.language

import com.zendetor.base.LanguageEnum
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.walletconnect.b5
import com.walletconnect.e4
import com.walletconnect.q3
import com.walletconnect.w

class LanguageActivity :
    w<b5>(R.layout.pn_activity_language) {

    val adapter: q3 by lazy {
        q3()
    }

    override fun initView() {
        super.initView()
        binding.b.setNavigationOnClickListener {
            finish()
        }

        binding.a.adapter = adapter
        adapter.a = LanguageEnum.values().asList()
        adapter.notifyDataSetChanged()
        adapter.b = object : e4 {
            override fun a(languageEnum: LanguageEnum, position: Int) {
                ParticleNetwork.setAppliedLanguage(languageEnum, true)
                // Redraws the whole list rather than one position, so the row of the previously
                // applied language is refreshed too.
                adapter.notifyDataSetChanged()
            }
        }
    }

    companion object
}
