// Binding of pn_item_wallet_hidden_token, a row of the hidden-token list: the token's logo, symbol
// and name, and a show button that hands the token to the TokenViewModel.
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.viewModelScope
import com.calvolia.calvolia.BR
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfo
import com.zendetor.api.infrastructure.db.table.SplToken
import com.zendetor.gui.R
import kotlinx.coroutines.launch

abstract class PnItemWalletHiddenTokenBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    var token: SplToken? = null
    var viewModel: TokenViewModel? = null

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            BR.token -> token = variable as SplToken?
            BR.viewModel -> viewModel = variable as TokenViewModel?
            else -> return false
        }
        rebind()
        return true
    }
}

// pn_item_wallet_hidden_token's binding: finds the row's views and shows the token in them; the
// show button shows the hidden token again.
class PnItemWalletHiddenTokenBindingImpl(component: DataBindingComponent?, root: View) : PnItemWalletHiddenTokenBinding(component, root) {
    private val icon: ImageView = root.bound(R.id.ivIcon)
    private val symbol: TextView = root.bound(R.id.tvSymbol)
    private val name: TextView = root.bound(R.id.tvName)

    init {
        root.bound<View>(R.id.tvShow).setOnClickListener {
            val token = token ?: return@setOnClickListener
            viewModel?.run { viewModelScope.launch { selectToken(SplTokenJoinTokenInfo(token, -2)) } }
        }
    }

    override fun bind() {
        val token = token ?: return
        ImageBindingAdapters.loadImageWithOptions(icon, token.logoURI, null, null, null, token.address, true)
        symbol.text = token.symbol
        name.text = token.name
    }
}
