/*
 * Swaps a view in its parent for another one and back (the skeleton screen's view replacer): a is
 * the source view, b the view put in its place, c the view now in place, d the parent, e the
 * source's layout params, f its index and g its id.
 */
package com.walletconnect

import android.view.View
import android.view.ViewGroup

class gf(val a: View) {
    var b: View? = null
    var c: View = a
    var d: ViewGroup? = null
    val e: ViewGroup.LayoutParams = a.layoutParams
    var f = 0
    val g = a.id

    /** Puts the source view back in place. */
    fun a() {
        val parent = d ?: return
        if (c == a) return
        parent.removeView(c)
        parent.addView(a, f, e)
        c = a
        b = null
    }
}
