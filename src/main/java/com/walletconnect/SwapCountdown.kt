/*
 * Suspends in a near-endless loop that shows activity.k, decrements it, waits activity.l, and
 * resets it to 15 once below 1.
 */
package com.walletconnect

import com.zendetor.gui.ui.swap.SwapActivity
import kotlinx.coroutines.delay

class SwapCountdown(private val activity: SwapActivity) {

    suspend fun countdown(){
        repeat(Int.MAX_VALUE){

            with(activity.binding as ActivitySwapBinding){
                // %02d pads to two digits, so k = 7 shows as 0:07.
                tvCountdown.text = "0:" + String.format("%02d",activity.k)
            }

            activity.k--

            delay(activity.l)

            // Restart the countdown once it has run out
            if (activity.k < 1) {
                activity.k = 15
                activity.m?.cancel()
                activity.e()
            }
        }
    }

}
