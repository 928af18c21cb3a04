/*
 * Skeleton screen of a RecyclerView (repackaged skeleton library): while shown, the list's
 * adapter is swapped for one of itemCount placeholder rows of layout itemLayout, each in a
 * ShimmerLayout when shimmer. The caller swaps the adapters: recyclerView is the list,
 * actualAdapter its own adapter, skeletonAdapter the placeholder adapter.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R
import io.supercharge.shimmerlayout.ShimmerLayout

/**
 * The fields below are copied from the builder once, here. SkeletonAdapter keeps the builder
 * itself, so later changes to its itemCount, itemLayout or shimmer settings still reach rows
 * created afterwards.
 */
class RecyclerViewSkeletonScreen(builder: Builder) {
    val recyclerView: RecyclerView = builder.recyclerView
    val actualAdapter: RecyclerView.Adapter<*>? = builder.actualAdapter
    val skeletonAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> = SkeletonAdapter(builder)
    val recyclerViewFrozen: Boolean = builder.frozen

    class Builder(val recyclerView: RecyclerView) {
        var actualAdapter: RecyclerView.Adapter<*>? = null
        /**
         * The colour is resolved from the list's context when the builder is made, before any
         * caller override.
         */
        var shimmerColor: Int = ContextCompat.getColor(recyclerView.context, R.color.shimmer_color)
        var shimmer = true
        var itemCount = 10
        /**
         * The caller must set this before the skeleton inflates rows, because inflating resource
         * id 0 throws.
         */
        var itemLayout = 0
        var shimmerDuration = 1000
        var shimmerAngle = 20
        var frozen = true
    }

    private class SkeletonAdapter(private val builder: Builder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The count is read from the builder on every call, so it stays fixed only while itemCount
         * does.
         */
        override fun getItemCount() = builder.itemCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Without shimmer each placeholder is the bare inflated row; the empty object exists
            // because ViewHolder is abstract.
            if (!builder.shimmer) return object : RecyclerView.ViewHolder(inflater.inflate(builder.itemLayout, parent, false)) {}
            val shimmer = ShimmerLayout(parent.context)
            // A ShimmerLayout made in code has no layout params, so it gets full width and wraps
            // the row's height.
            shimmer.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            shimmer.setShimmerColor(builder.shimmerColor)
            shimmer.setShimmerAngle(builder.shimmerAngle)
            shimmer.setShimmerAnimationDuration(builder.shimmerDuration)
            // The row is inflated against the shimmer without attaching, so its XML layout params
            // apply inside the shimmer before addView.
            shimmer.addView(inflater.inflate(builder.itemLayout, shimmer, false))
            // The animation runs only while the row is on a window and stops when the list
            // detaches it, so off-screen rows do not animate.
            shimmer.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = shimmer.startShimmerAnimation()
                override fun onViewDetachedFromWindow(v: View) = shimmer.stopShimmerAnimation()
            })
            return object : RecyclerView.ViewHolder(shimmer) {}
        }

        /**
         * All placeholder rows are identical, so there is nothing to bind.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    companion object {
        /**
         * A caller sets the returned builder's fields and then constructs
         * RecyclerViewSkeletonScreen from it.
         */
        fun bind(recyclerView: RecyclerView) = Builder(recyclerView)
    }
}
