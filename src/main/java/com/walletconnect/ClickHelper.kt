/*
 * Click helper of the wallet screens: a tap runs the action unless the last handled tap was
 * less than half a second ago (no double opens).
 */
package com.walletconnect

import android.os.SystemClock
import android.view.View

object ClickHelper {
    private var lastClick: Long? = null

    fun setOnClick(view: View, action: (View) -> Unit) {
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastClick.let { last -> last == null || now - last >= 500 }) {
                lastClick = now
                action(it)
            }
        }
    }
}
