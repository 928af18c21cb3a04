/*
 * Opens the wallet screens by path: build(path[, params]).navigation() starts the path's screen,
 * with the params as the extra named after the path, from the network's application context.
 */
package com.zendetor.gui.router

import android.content.Intent
import android.os.Parcelable
import com.zendetor.base.ParticleNetwork

object PNRouter {
    @JvmStatic
    @JvmOverloads
    fun build(path: RouterPath, params: Parcelable? = null) = Route(path, params)

    @JvmStatic
    fun navigatorSwap() = build(RouterPath.Swap).navigation()

    class Route(private val path: RouterPath, private val params: Parcelable?) {
        fun navigation() {
            val context = ParticleNetwork.context
            context.startActivity(Intent(context, path.screen).apply {
                params?.let { putExtra(path.toString(), it) }
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
