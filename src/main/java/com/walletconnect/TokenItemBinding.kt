// Binding of pn_item_wallet_token, a row of the wallet's token list: the token's logo, symbol,
// amount and value in the user's currency; a tap hands the token to the list's view model.
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.calvolia.calvolia.BR
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates
import com.zendetor.gui.R

/**
 * Holds the row's data-binding variables; assigning token redraws the row.
 */
abstract class TokenItemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    var viewModel: TokenListViewModel? = null
    var token: TokenInfoJoinSplTokenRates? = null
        set(value) {
            // The value is stored before rebind so that bind reads the new token.
            field = value
            rebind()
        }
    var position: Int? = null
    var totalCount: Int? = null

    /**
     * Data binding hands variables over by BR id; an unknown id returns false and changes nothing.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            // Each cast throws if the variable has the wrong type; the token goes through its
            // setter, so it also rebinds.
            BR.position -> position = variable as Int?
            BR.token -> token = variable as TokenInfoJoinSplTokenRates?
            BR.totalCount -> totalCount = variable as Int?
            BR.viewModel -> viewModel = variable as TokenListViewModel?
            else -> return false
        }
        return true
    }

    companion object {
        /**
         * Callable from Java as TokenItemBinding.inflate; it inflates pn_item_wallet_token through
         * DataBindingUtil.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TokenItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.pn_item_wallet_token, parent, attachToParent)
    }
}

// pn_item_wallet_token's binding: finds the row's views and shows the token in them.
class TokenItemBindingImpl(component: DataBindingComponent?, root: View) : TokenItemBinding(component, root) {
    /**
     * The views are looked up once, when the binding is built.
     */
    private val icon: ImageView = root.bound(R.id.ivTokenIcon)
    private val name: TextView = root.bound(R.id.tvTokenName)
    private val amount: TextView = root.bound(R.id.tvTokenAmount)
    private val value: TextView = root.bound(R.id.tvTokenValue)

    init {
        // The tap reads token and viewModel at tap time, so it publishes the latest bound token;
        // if either is null, nothing happens.
        root.setOnClickListener { token?.let { viewModel?.selectedToken?.value = it } }
    }

    override fun bind() {
        // With no token, bind returns early and the views keep what they showed before.
        val token = token ?: return
        ImageBindingAdapters.loadImageWithOptions(icon, token.logoURI, null, null, null, token.tokenInfo.address, true)
        name.text = token.symbol
        AmountBindings.bindAmountFormat(amount, token, 6)
        AmountBindings.bindBalanceFormat(value, token, "", "")
    }
}
