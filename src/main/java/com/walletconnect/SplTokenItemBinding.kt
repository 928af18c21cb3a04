/*
 * Data binding for a token row that shows an SPL token's logo, its symbol and a selected or add
 * icon, and forwards taps on that icon to a TokenViewModel. Setters record which inputs changed as
 * bits in mDirtyFlags under a lock and request a rebind; executeBindings later takes and clears
 * those bits in one step and refreshes only the views the bits call for. The constructor maps four
 * views from the inflated root, clears their tags and calls invalidateAll, so the first pass both
 * fills the views and installs the click listener.
 */
package com.walletconnect

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.lifecycle.viewModelScope
import com.calvolia.calvolia.BR
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfo
import com.zendetor.api.infrastructure.db.table.SplToken
import com.zendetor.base.ChainName
import com.zendetor.gui.R
import kotlinx.coroutines.launch

// Dirty flags: 0x1 token, 0x4 viewModel, 0x8 initial binding
open class SplTokenItemBinding(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    SplTokenItemBindingBase(bindingComponent, root, 0, bindings[1] as ImageView),
    ClickListenerImpl.ClickCallback {
    /**
     * Starts with every bit set until invalidateAll in init replaces it with 8.
     */
    var mDirtyFlags = -1L
    val symbolView: TextView
    val logoView: ImageView
    val mClickListener: View.OnClickListener

    /**
     * mapBindings with a count of 4 yields the array read in init: root layout at 0, avatar at 1,
     * symbol at 2, logo at 3.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null)
    )

    init {
        avatarView.tag = null
        (bindings[0] as RelativeLayout).tag = null
        symbolView = bindings[2] as TextView
        symbolView.tag = null
        logoView = bindings[3] as ImageView
        logoView.tag = null
        setRootTag(root)
        // Passes this binding as the callback with source id 1, which arrives in onClick as
        // sourceId.
        mClickListener = ClickListenerImpl(this, 1)
        invalidateAll()
    }

    override fun setToken(token: SplTokenJoinTokenInfo?) {
        this.token = token
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(BR.token)
        super.requestRebind()
    }

    override fun executeBindings() {
        // Clearing the flags inside the lock means a setter running during this pass marks bits
        // for the next pass instead of losing them.
        var dirtyFlags = synchronized(this) {
            val pending = mDirtyFlags
            mDirtyFlags = 0L
            pending
        }
        val token = this.token
        // 9 is the token bit 1 plus the initial bit 8, so token-derived values are computed on the
        // first pass or after setToken; after only setViewModel, dirtyFlags is 4 and 4 and 9 is 0,
        // so they are skipped.
        val tokenFlags = dirtyFlags and 9L
        var iconUrl: String? = null
        val logoDrawable: Drawable?
        if (tokenFlags != 0L) {
            val displayState: Int?
            val splToken: SplToken?
            if (token != null) {
                displayState = token.displayState
                splToken = token.splToken
            } else {
                displayState = null
                splToken = null
            }
            // safeUnbox turns a null displayState into 0, so a missing token or state shows the
            // unselected icon.
            val state = ViewDataBinding.safeUnbox(displayState)
            if (splToken != null) {
                iconUrl = splToken.logoURI
            }
            // Only displayState 2 picks pn_ic_selected; every other value, including 0, gives
            // pn_ic_gas_add.
            val selected = state == 2
            if (tokenFlags != 0L) {
                dirtyFlags = dirtyFlags or if (selected) 32L else 16L
            }
            val context: Context
            val iconRes: Int
            if (selected) {
                context = logoView.context
                iconRes = R.drawable.pn_ic_selected
            } else {
                context = logoView.context
                iconRes = R.drawable.pn_ic_gas_add
            }
            logoDrawable = AppCompatResources.getDrawable(context, iconRes)
        } else {
            logoDrawable = null
        }
        // Avatar, symbol and logo are refreshed together; iconUrl stays null when there is no
        // splToken, and the image loader then loads nothing into the avatar.
        if ((9L and dirtyFlags) != 0L) {
            val avatar = avatarView
            ImageBindingAdapters.loadImageWithOptions(
                avatar,
                iconUrl,
                AppCompatResources.getDrawable(avatar.context, R.drawable.pn_ic_placeholder_circle),
                null,
                AppCompatResources.getDrawable(avatarView.context, R.drawable.pn_ic_token_normal),
                null,
                false
            )
            TokenBindingAdapters.bindSymbol(symbolView, token)
            ImageViewBindingAdapter.setImageDrawable(logoView, logoDrawable)
        }
        // The listener is attached only on the initial pass, since onClick reads token and
        // viewModel at tap time and needs no rebinding.
        if ((dirtyFlags and 8L) != 0L) {
            logoView.setOnClickListener(mClickListener)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any set bit, including the initial 8, means a binding pass is still due.
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (BR.token == variableId) {
            setToken(variable as SplTokenJoinTokenInfo?)
        } else if (BR.position == variableId) {
            setIndex(variable as Int?)
        } else {
            // Unknown ids return false so the caller sees them as unhandled; index is accepted
            // even though setIndex stores nothing.
            if (BR.viewModel != variableId) {
                return false
            }
            setViewModel(variable as TokenViewModel?)
        }
        return true
    }

    override fun setViewModel(viewModel: TokenViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    override fun onClick(sourceId: Int, callbackArg: View) {
        val token = this.token
        val viewModel = this.viewModel
        // Taps do nothing without a viewModel; with one, token and its splToken are dereferenced
        // with !!, so both must be set. A token whose symbol equals Solana's native symbol is not
        // selected; any other launches selectToken in the view model's scope.
        if (viewModel != null) {
            val symbol = ChainName.Solana.symbol
            val splToken = token!!.splToken!!
            if (symbol != splToken.symbol) {
                viewModel.viewModelScope.launch {
                    viewModel.selectToken(token)
                }
            }
        }
    }

    override fun setIndex(index: Int?) {}

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Returning false means no observable-field change ever triggers a rebind of this row.
        return false
    }
}
