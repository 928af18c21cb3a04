/*
 * Data binding for a token list row that shows a logo, a formatted balance and a symbol, and
 * reports taps to TokenJoinViewModel. Setters store the token or the view model, set a bit in
 * mDirtyFlags under a lock and request a rebind. executeBindings later reads and clears those bits
 * and updates only the views they cover. Taps reach onItemClick through ClickListenerImpl, and
 * onItemClick pushes the row's token into the view model's selectedToken.
 */
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.calvolia.calvolia.BR
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfoRate
import com.zendetor.gui.R

open class TokenJoinItemBinding : BaseDataBinding, ClickListenerImpl.ClickCallback {
    
    /**
     * Bitmask of pending updates: setTokenInfo sets 1, setViewModel sets 4 and invalidateAll sets
     * 16. It starts with every bit set until the constructor's invalidateAll replaces it with 16.
     */
    var mDirtyFlags: Long = -1
    val mboundView0: RelativeLayout
    val mboundView3: TextView
    /**
     * One listener, built once with id 1 and reused whenever a full rebind attaches it.
     */
    val mCallback76: View.OnClickListener
    
    /**
     * Pulls four views out of the root. Index 0 is the row layout, 1 and 2 go to the base class as
     * an ImageView and a TextView, and 3 is the amount text.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View?) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null))

    constructor(bindingComponent: DataBindingComponent?, root: View?, bindings: Array<Any>) : super(
        bindingComponent,
        root,
        0,
        bindings[1] as ImageView,
        bindings[2] as TextView
    ) {
        logoView.tag = null
        mboundView0 = bindings[0] as RelativeLayout
        mboundView0.tag = null
        mboundView3 = bindings[3] as TextView
        mboundView3.tag = null
        symbolView.tag = null
        setRootTag(root)
        // The listener has to exist before invalidateAll, because the first binding pass sees bit
        // 16 and attaches it.
        mCallback76 = ClickListenerImpl(this, 1)
        invalidateAll()
    }

    override fun setTokenInfo(tokenInfo: SplTokenJoinTokenInfoRate?) {
        mtokenInfo = tokenInfo
        // The mask is changed under the same lock that executeBindings uses to read and clear it,
        // so a bit set during a pass is kept for the next pass.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(BR.token)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Taking a snapshot and clearing the mask at once means that each requested change is
        // bound exactly once.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val tokenInfo = mtokenInfo
        var tokenInfoLogoURI: String? = null
        var tokenInfoAddress: String? = null
        var tokenInfoDecimals = 0
        val tokenAmount: Double
        // 17 is bits 1 and 16, meaning a new token or a full invalidation; without a token, logo
        // data stays null and the amount stays zero.
        if ((dirtyFlags and 17) != 0L && tokenInfo != null) {
            tokenInfoLogoURI = tokenInfo.logoURI
            tokenInfoAddress = tokenInfo.address
            tokenInfoDecimals = tokenInfo.decimals
            tokenAmount = tokenInfo.amount
        } else {
            tokenAmount = 0.toDouble()
        }
        if ((dirtyFlags and 17) != 0L) {
            // Loads the logo from the token's URI, passing a circular placeholder and a default
            // token drawable as the fallback images along with the token address.
            ImageBindingAdapters.loadImageWithOptions(
                logoView, tokenInfoLogoURI,
                AppCompatResources.getDrawable(
                    logoView.context, R.drawable.pn_ic_placeholder_circle
                ),
                null,
                AppCompatResources.getDrawable(
                    logoView.context, R.drawable.pn_ic_token_normal
                ),
                tokenInfoAddress, false
            )
            // The amount is cut to a whole number before formatting with the token's decimals. A
            // formatting failure is only printed, and the previous text stays on screen.
            try {
                mboundView3.text =
                    AmountFormatter.format(tokenAmount.toBigDecimal().toBigInteger(), tokenInfoDecimals, "", "", tokenInfoDecimals)
                
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

            symbolView.text = tokenInfo?.symbol
        }
        // The click listener is attached only on a full invalidation, since bit 16 comes only from
        // invalidateAll.
        if ((dirtyFlags and 16L) != 0L) {
            mboundView0.setOnClickListener(mCallback76)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16
        }
        requestRebind()
    }

    /**
     * Routes binding variables by id. 16 and 22 reach the token and view-model setters, 14 and 7
     * are only type-checked, and any other id returns false so the caller knows this layout
     * ignores it.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variable = variable
        var variableSet = true
        if (BR.token == variableId) {
            variable = variable as SplTokenJoinTokenInfoRate?
            setTokenInfo(variable)
        } else if (BR.position == variableId) {
            variable = variable as Int?
        } else if (BR.viewModel == variableId) {
            variable = variable as TokenJoinViewModel?
            setViewModel(variable)
        } else if (BR.isChoiceMode == variableId) {
            variable = variable as Boolean?
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(viewModel: TokenJoinViewModel?) {
        mviewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    /**
     * Position and view are ignored. The token last bound to this row is published, and nothing
     * happens when no view model is set.
     */
    override fun onClick(position: Int, v: View){
        val tokenInfo = mtokenInfo
        val viewModel = mviewModel
        if (viewModel != null) {
            viewModel.selectedToken.setValue(tokenInfo!!)
        }
    }

    override fun onIndexChanged(index: Int?) {

    }

    /**
     * Field changes never trigger a rebind here.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

}
