/*
 * Skeleton screen of one view (repackaged skeleton library): the caller puts a shimmering copy of
 * layout c in place of the source view b through the replacer a; a() puts the source view back.
 * d, e and f are the shimmer's colour, duration and angle.
 */
package com.walletconnect

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes

class if_(builder: Builder) {
    val a = gf(builder.view)
    val b: View = builder.view
    @LayoutRes val c: Int = builder.b
    @ColorInt val d: Int = builder.c
    val e: Int = builder.d
    val f: Int = builder.e

    fun a() {
        (a.b as? io.supercharge.shimmerlayout.ShimmerLayout)?.stopShimmerAnimation()
        a.a()
    }

    class Builder(val view: View) {
        var b = 0
        var c = 0
        var d = 1000
        var e = 20
    }

    companion object {
        fun a(view: View) = Builder(view)
    }
}
