/*
 * Skeleton screen of a RecyclerView (repackaged skeleton library): while shown, the list's
 * adapter is swapped for one of d placeholder rows of layout e, each in a ShimmerLayout when c.
 * The caller swaps the adapters: a is the list, b its own adapter, c the placeholder adapter.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R
import io.supercharge.shimmerlayout.ShimmerLayout

class pc(builder: Builder) {
    val a: RecyclerView = builder.recyclerView
    val b: RecyclerView.Adapter<*>? = builder.a
    val c: RecyclerView.Adapter<RecyclerView.ViewHolder> = SkeletonAdapter(builder)
    val d: Boolean = builder.i

    class Builder(val recyclerView: RecyclerView) {
        var a: RecyclerView.Adapter<*>? = null
        var b: Int = ContextCompat.getColor(recyclerView.context, R.color.shimmer_color)
        var c = true
        var d = 10
        var e = 0
        var g = 1000
        var h = 20
        var i = true
    }

    private class SkeletonAdapter(private val builder: Builder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = builder.d

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            if (!builder.c) return object : RecyclerView.ViewHolder(inflater.inflate(builder.e, parent, false)) {}
            val shimmer = ShimmerLayout(parent.context)
            shimmer.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            shimmer.setShimmerColor(builder.b)
            shimmer.setShimmerAngle(builder.h)
            shimmer.setShimmerAnimationDuration(builder.g)
            shimmer.addView(inflater.inflate(builder.e, shimmer, false))
            shimmer.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = shimmer.startShimmerAnimation()
                override fun onViewDetachedFromWindow(v: View) = shimmer.stopShimmerAnimation()
            })
            return object : RecyclerView.ViewHolder(shimmer) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    companion object {
        fun a(recyclerView: RecyclerView) = Builder(recyclerView)
    }
}
