// Binding of pn_item_wallet_search_token_title, a section title of the search screen's list.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.calvolia.calvolia.BR
import com.zendetor.gui.R

abstract class PnItemWalletSearchTokenTitleBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * Assigning title directly does not refresh the row; only setVariable calls rebind after
     * storing it.
     */
    var title: String? = null

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Returning false for any other id tells the caller this binding did not take the
        // variable.
        if (variableId != BR.title) return false
        title = variable as String?
        rebind()
        return true
    }
}

// pn_item_wallet_search_token_title's binding: shows the title.
class PnItemWalletSearchTokenTitleBindingImpl(component: DataBindingComponent?, root: View) : PnItemWalletSearchTokenTitleBinding(component, root) {
    private val text: TextView = root.bound(R.id.tvTitle)

    override fun bind() {
        // A null title clears the text rather than keeping the previous row's title.
        text.text = title
    }
}
