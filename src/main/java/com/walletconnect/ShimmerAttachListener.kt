/*
 * Runs a view skeleton's shimmer while its ShimmerLayout is attached to a window.
 */
package com.walletconnect

import android.view.View
import io.supercharge.shimmerlayout.ShimmerLayout

class ShimmerAttachListener(skeleton: ViewSkeletonScreen, private val shimmerLayout: ShimmerLayout) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = shimmerLayout.startShimmerAnimation()

    override fun onViewDetachedFromWindow(v: View) = shimmerLayout.stopShimmerAnimation()
}
