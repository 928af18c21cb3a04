// Binding of pn_item_wallet_hidden_token, a row of the hidden-token list: the token's logo, symbol
// and name.
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.api.infrastructure.db.table.SplToken
import com.zendetor.gui.R

abstract class gb(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    var token: SplToken? = null
        set(value) {
            field = value
            rebind()
        }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != 16) return false
        token = variable as SplToken?
        return true
    }
}

// pn_item_wallet_hidden_token's binding: finds the row's views and shows the token in them.
class hb(component: DataBindingComponent?, root: View) : gb(component, root) {
    private val icon: ImageView = root.bound(R.id.ivIcon)
    private val symbol: TextView = root.bound(R.id.tvSymbol)
    private val name: TextView = root.bound(R.id.tvName)

    override fun bind() {
        val token = token ?: return
        ImageBindingAdapters.loadImageWithOptions(icon, token.logoURI, null, null, null, token.address, true)
        symbol.text = token.symbol
        name.text = token.name
    }
}
