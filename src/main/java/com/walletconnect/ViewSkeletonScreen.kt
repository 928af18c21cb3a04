/*
 * Skeleton screen of one view (repackaged skeleton library): the caller puts a shimmering copy of
 * layout skeletonLayout in place of the source view actualView through viewReplacer; hide() puts
 * the source view back. shimmerColor, shimmerDuration and shimmerAngle set the shimmer.
 */
package com.walletconnect

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes

class ViewSkeletonScreen(builder: Builder) {
    val viewReplacer = ViewReplacer(builder.view)
    val actualView: View = builder.view
    @LayoutRes val skeletonLayout: Int = builder.skeletonLayout
    @ColorInt val shimmerColor: Int = builder.shimmerColor
    val shimmerDuration: Int = builder.shimmerDuration
    val shimmerAngle: Int = builder.shimmerAngle

    fun hide() {
        (viewReplacer.targetView as? io.supercharge.shimmerlayout.ShimmerLayout)?.stopShimmerAnimation()
        viewReplacer.restore()
    }

    class Builder(val view: View) {
        var skeletonLayout = 0
        var shimmerColor = 0
        var shimmerDuration = 1000
        var shimmerAngle = 20
    }

    companion object {
        fun bind(view: View) = Builder(view)
    }
}
