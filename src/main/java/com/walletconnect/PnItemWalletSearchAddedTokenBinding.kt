// Binding of pn_item_wallet_search_added_token, a token the wallet shows, in the search screen: its
// logo, symbol and name, and a hide button that hands the token to the TokenViewModel.
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.viewModelScope
import com.calvolia.calvolia.BR
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfo
import com.zendetor.gui.R
import kotlinx.coroutines.launch

abstract class PnItemWalletSearchAddedTokenBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    var token: SplTokenJoinTokenInfo? = null
    var viewModel: TokenViewModel? = null

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            BR.token -> token = variable as SplTokenJoinTokenInfo?
            BR.viewModel -> viewModel = variable as TokenViewModel?
            else -> return false
        }
        rebind()
        return true
    }
}

// pn_item_wallet_search_added_token's binding: shows the token; the hide button hides it.
class PnItemWalletSearchAddedTokenBindingImpl(component: DataBindingComponent?, root: View) : PnItemWalletSearchAddedTokenBinding(component, root) {
    private val icon: ImageView = root.bound(R.id.ivIcon)
    private val symbol: TextView = root.bound(R.id.tvSymbol)
    private val name: TextView = root.bound(R.id.tvName)

    init {
        root.bound<View>(R.id.tvHide).setOnClickListener {
            val token = token ?: return@setOnClickListener
            viewModel?.run { viewModelScope.launch { selectToken(token) } }
        }
    }

    override fun bind() {
        val token = token?.splToken ?: return
        ImageBindingAdapters.loadImageWithOptions(icon, token.logoURI, null, null, null, token.address, true)
        symbol.text = token.symbol
        name.text = token.name
    }
}
