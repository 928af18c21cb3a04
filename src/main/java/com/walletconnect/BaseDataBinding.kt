// Binding of pn_item_wallet_choice_token, a row of the token to choose: its logo and symbol views,
// its token and view model (TokenJoinItemBinding binds them).
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfoRate

abstract class BaseDataBinding(
    component: DataBindingComponent?,
    root: View?,
    localFieldCount: Int,
    val logoView: ImageView,
    val symbolView: TextView
) : ViewDataBinding(component, root, localFieldCount) {
    @JvmField
    protected var mtokenInfo: SplTokenJoinTokenInfoRate? = null
    @JvmField
    protected var mviewModel: TokenJoinViewModel? = null

    abstract fun setTokenInfo(tokenInfo: SplTokenJoinTokenInfoRate?)

    abstract fun setViewModel(viewModel: TokenJoinViewModel?)

    abstract fun onIndexChanged(index: Int?)
}
