/*
 * Swaps a view in its parent for another one and back (the skeleton screen's view replacer):
 * sourceView is the source view, targetView the view put in its place, currentView the view now in
 * place, sourceParentView the parent, sourceViewLayoutParams the source's layout params,
 * sourceViewIndexInParent its index and sourceViewId its id.
 */
package com.walletconnect

import android.view.View
import android.view.ViewGroup

class ViewReplacer(val sourceView: View) {
    var targetView: View? = null
    var currentView: View = sourceView
    var sourceParentView: ViewGroup? = null
    val sourceViewLayoutParams: ViewGroup.LayoutParams = sourceView.layoutParams
    var sourceViewIndexInParent = 0
    val sourceViewId = sourceView.id

    /** Puts the source view back in place. */
    fun restore() {
        val parent = sourceParentView ?: return
        if (currentView == sourceView) return
        parent.removeView(currentView)
        parent.addView(sourceView, sourceViewIndexInParent, sourceViewLayoutParams)
        currentView = sourceView
        targetView = null
    }
}
