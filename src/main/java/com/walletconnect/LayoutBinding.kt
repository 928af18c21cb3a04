// Base of the hand-written data bindings: tags the root, watches no observable fields, and shows
// the bound variables again through bind() whenever one is set.
package com.walletconnect

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

abstract class LayoutBinding(component: DataBindingComponent?, root: View) :
    ViewDataBinding(component, root, 0) {
    private var pending = false

    init {
        setRootTag(root)
    }

    /** A variable changed: bind() runs on executePendingBindings or on the next frame. */
    protected fun rebind() {
        synchronized(this) { pending = true }
        requestRebind()
    }

    protected open fun bind() {}

    override fun executeBindings() {
        synchronized(this) { pending = false }
        bind()
    }

    override fun hasPendingBindings() = synchronized(this) { pending }

    override fun invalidateAll() = rebind()

    override fun setVariable(variableId: Int, variable: Any?) = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}

/** The view with this id under a binding's root, which its layout always holds. */
internal fun <T : View> View.bound(id: Int): T = findViewById<T>(id)!!
