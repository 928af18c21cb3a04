/*
 * Shows every CurrencyEnum value in a list and, when the list callback reports a pick, applies it
 * with ParticleNetwork.setCurrency and redraws all rows; the navigation click closes the screen.
 */
package com.zendetor.gui.ui.setting.currency

import com.zendetor.base.CurrencyEnum
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ParticleNetwork.setCurrency
import com.zendetor.gui.R
import com.walletconnect.CurrencyAdapter
import com.walletconnect.CurrencySelectListener
import com.walletconnect.PnActivityCurrencyBinding
import com.walletconnect.BaseActivity

class CurrencyUnitActivity :
    BaseActivity<PnActivityCurrencyBinding>(R.layout.pn_activity_currency) {

    val adapter: CurrencyAdapter by lazy {
        CurrencyAdapter()
    }

    override fun initView() {
        super.initView()

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.rvCurrency.adapter = adapter
        adapter.currencies = CurrencyEnum.values().asList()
        adapter.notifyDataSetChanged()
        adapter.listener = object : CurrencySelectListener {
            override fun onCurrencySelected(currencyEnum: CurrencyEnum, position: Int) {
                ParticleNetwork.setCurrency(currencyEnum)
                // Redraws every row rather than only the picked position, so whichever row showed
                // the previous currency is refreshed as well; the position argument is not used.
                adapter.notifyDataSetChanged()
            }

        }
    }

    override fun setListeners() {
        super.setListeners()
    }

    override fun setObserver() {
        super.setObserver()
    }

    companion object
}
