// Binding of pn_item_wallet_token_trans, a Solana transaction row: its views, its transaction and
// view model (TransInfoItemBinding binds them).
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zendetor.api.infrastructure.db.table.TransInfo
import com.zendetor.gui.R

/**
 * Unlike the LayoutBinding-based bindings, this one extends ViewDataBinding directly and passes
 * localFieldCount through.
 */
abstract class TransactionItemBinding(
    component: DataBindingComponent?,
    root: View,
    localFieldCount: Int,
    val iconView: ImageView,
    val textView: TextView,
    val amountView: TextView,
    val titleView: TextView
) : ViewDataBinding(component, root, localFieldCount) {
    /**
     * As a JvmField it is a plain protected field, so subclasses read it directly.
     */
    @JvmField
    protected var transInfo: TransInfo? = null
    @JvmField
    protected var viewModel: TransactionViewModel? = null

    /**
     * Subclasses implement this to take the row's transaction.
     */
    abstract fun setTransInfo(transInfo: TransInfo?)

    /**
     * Subclasses implement this to take the list's view model.
     */
    abstract fun setViewModel(viewModel: TransactionViewModel?)

    companion object {
        // Callable from Java as TransactionItemBinding.inflate; it inflates
        // pn_item_wallet_token_trans through DataBindingUtil.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TransactionItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.pn_item_wallet_token_trans, parent, attachToParent)
    }
}
