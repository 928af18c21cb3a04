/*
 * The screen to add a token by its contract address, opened from the token search: the typed
 * address is looked up (the database, else the chain), the token found there is shown (name,
 * symbol, decimals) and can be added to the wallet.
 */
package com.zendetor.gui.ui.token_search

import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.walletconnect.TokenViewModel
import com.walletconnect.PnActivityAddCustomTokenBinding
import com.walletconnect.isValidEvmAddress
import com.walletconnect.TokenSearchViewModel
import com.walletconnect.BaseActivity
import com.zendetor.api.infrastructure.db.table.SplToken
import com.zendetor.gui.R
import com.zendetor.gui.utils.ToastyUtil
import kotlinx.coroutines.launch

class AddCustomTokenActivity : BaseActivity<PnActivityAddCustomTokenBinding>(R.layout.pn_activity_add_custom_token) {
    private val tokenViewModel: TokenViewModel by viewModels()
    private val searchViewModel: TokenSearchViewModel by viewModels()
    private var token: SplToken? = null

    override fun setListeners() {
        binding.ivBack.setOnClickListener { finish() }
        binding.etAddress.doAfterTextChanged { lifecycleScope.launch { show(it.toString().trim()) } }
        binding.btAdd.setOnClickListener {
            val token = token ?: return@setOnClickListener
            lifecycleScope.launch {
                tokenViewModel.addToken(token)
                ToastyUtil.showSuccess(R.string.pn_token_added)
                finish()
            }
        }
    }

    private suspend fun show(address: String) {
        val found = if (address.isValidEvmAddress()) searchViewModel.lookup(address) else null
        // An answer for an address the user has typed over is dropped.
        if (address != binding.etAddress.text.toString().trim()) return
        token = found
        binding.tvError.text = if (found == null && address.isNotEmpty()) getString(R.string.pn_search_no_token) else ""
        binding.tvName.text = found?.let { getString(R.string.pn_token_name_value, it.name) }
        binding.tvSymbol.text = found?.let { getString(R.string.pn_token_symbol_value, it.symbol) }
        binding.tvDecimals.text = found?.let { getString(R.string.pn_token_decimals_value, it.decimals) }
        binding.btAdd.isEnabled = found != null
    }
}
