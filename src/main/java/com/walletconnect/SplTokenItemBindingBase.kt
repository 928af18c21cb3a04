// Binding of pn_item_wallet_search_token, a token found by the search: its logo view, its token and
// view model (SplTokenItemBinding binds them).
package com.walletconnect

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfo

abstract class SplTokenItemBindingBase(
    component: DataBindingComponent?,
    root: View,
    localFieldCount: Int,
    val avatarView: ImageView
) : ViewDataBinding(component, root, localFieldCount) {
    @JvmField
    protected var token: SplTokenJoinTokenInfo? = null
    @JvmField
    protected var viewModel: TokenViewModel? = null

    abstract fun setToken(token: SplTokenJoinTokenInfo?)

    abstract fun setIndex(index: Int?)

    abstract fun setViewModel(viewModel: TokenViewModel?)
}
