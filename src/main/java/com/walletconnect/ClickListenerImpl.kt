// Click listener of the row bindings: hands a click on a bound view to its binding, with the id of its source.
package com.walletconnect

import android.view.View

class ClickListenerImpl(private val callback: ClickCallback, private val sourceId: Int) : View.OnClickListener {
    override fun onClick(view: View) = callback.onClick(sourceId, view)

    interface ClickCallback {
        fun onClick(sourceId: Int, view: View)
    }
}
