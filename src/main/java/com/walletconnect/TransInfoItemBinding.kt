/*
 * Data-binding class for one transaction row: it holds a TransInfo and a TransactionViewModel,
 * turns the transaction into icon, time, amount and title views, and reports taps on the card.
 * Setters mark bits in mDirtyFlags and request a rebind, and executeBindings later takes and
 * clears those bits under the same lock and updates only the views those bits call for. A tap
 * hands the bound TransInfo to the view model's LiveData.
 */
package com.walletconnect

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.calvolia.calvolia.BR
import com.google.android.material.card.MaterialCardView
import com.zendetor.api.infrastructure.db.table.TransInfo
import com.zendetor.gui.R

class TransInfoItemBinding : TransactionItemBinding, ClickListenerImpl.ClickCallback {
    /**
     * Bit set of pending changes: 0x4 is the transaction, 0x8 the view model and 0x10 a full
     * rebind; the constructor's invalidateAll replaces the starting value with 0x10.
     */
    private var mDirtyFlags: Long = -1
    private val mboundView0: MaterialCardView
    private val blockTimeView: TextView

    private val mCallback21: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                6, null, sViewsWithIds
            ))

    constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
            super(bindingComponent, root, 0, bindings[1] as ImageView,
                bindings[5] as TextView,
                bindings[4] as TextView,
                bindings[2] as TextView) {
        this.iconView.setTag(null)
        this.mboundView0 = bindings[0] as MaterialCardView
        this.mboundView0.setTag(null)
        this.blockTimeView = bindings[3] as TextView
        this.blockTimeView.setTag(null)
        this.amountView.setTag(null)
        this.titleView.setTag(null)
        setRootTag(root)
        this.mCallback21 = ClickListenerImpl(this, 1)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, so only the full-rebind bit remains; executeBindings
            // treats that bit as covering both the row's views and the click listener.
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // The position and totalCount ids are accepted so the caller gets true, but their values are dropped;
        // unknown ids return false.
        if (BR.position == variableId) {
            // Only type-checked, not bound
            variable as Int?
        } else if (BR.totalCount == variableId) {
            // Only type-checked, not bound
            variable as Int?
        } else if (BR.tokenTrans == variableId) {
            setTransInfo(variable as TransInfo?)
        } else if (BR.viewModel == variableId) {
            setViewModel(variable as TransactionViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setTransInfo(transInfo: TransInfo?) {
        this.transInfo = transInfo
        synchronized(this) {
            mDirtyFlags = (mDirtyFlags or 0x4L) as Long
        }
        notifyPropertyChanged(BR.tokenTrans)
        requestRebind()
    }
    override fun setViewModel(viewModel: TransactionViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // The view model bit triggers a rebind, but no view in executeBindings depends on it;
            // onClick reads the field directly.
            mDirtyFlags = (mDirtyFlags or 0x8L) as Long
        }
        notifyPropertyChanged(BR.viewModel)
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val transInfo = this.transInfo
        // True when the transaction changed (0x4) or everything was invalidated (0x10); a null
        // transInfo still binds, with the block time falling back to 0.
        val isTransInfoNotNull = dirtyFlags and 0x14L != 0L
        val timestampToTime = if (isTransInfoNotNull)
            TimeFormatter.format(transInfo?.blockTime ?: 0L) else null
        if (isTransInfoNotNull) {
            BindingAdapters.bindTransInfo(this.iconView, transInfo)
            TextViewBindingAdapter.setText(this.blockTimeView, timestampToTime)
            BindingAdapters.bindTransInfoWithFlag(this.amountView, transInfo, 9)
            BindingAdapters.bindTransInfo(this.titleView, transInfo)
        }
        // The click listener is attached only on a full rebind, because the same callback object
        // is used for the row's whole life.
        if (dirtyFlags and 0x10L != 0L) {
            this.mboundView0.setOnClickListener(this.mCallback21)
        }
    }

    override fun onClick(sourceIndex: Int, callbackArg_0: View) {
        val callbackTransInfo = this.transInfo
        val bindVm = this.viewModel
        if (bindVm != null) {
            // When a view model is set, transInfo must also be set, or the !! throws on tap.
            bindVm.transInfoLiveData.value = callbackTransInfo!!
        }
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        private val sViewsWithIds: SparseIntArray? = SparseIntArray()

        init {
            sViewsWithIds!!.put(R.id.textView, 5)
        }
    }
}
