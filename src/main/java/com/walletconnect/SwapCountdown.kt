/*
 * Suspends in a near-endless loop that shows activity.countdown, decrements it, waits activity.tick,
 * and resets it to 15 once below 1, fetching the quote again.
 */
package com.walletconnect

import com.zendetor.gui.ui.swap.SwapActivity
import kotlinx.coroutines.delay

class SwapCountdown(private val activity: SwapActivity) {

    suspend fun countdown(){
        repeat(Int.MAX_VALUE){

            with(activity.binding){
                // %02d pads to two digits, so k = 7 shows as 0:07.
                tvCountdown.text = "0:" + String.format("%02d",activity.countdown)
            }

            activity.countdown--

            delay(activity.tick)

            // Restart the countdown once it has run out
            if (activity.countdown < 1) {
                activity.countdown = 15
                activity.quoteJob?.cancel()
                activity.refreshQuote()
            }
        }
    }

}
