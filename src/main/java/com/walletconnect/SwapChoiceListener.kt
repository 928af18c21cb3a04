// What the slippage sheet (SwapChoiceDialog) reports: the chosen slippage in percent, such as "0.5".
package com.walletconnect

fun interface SwapChoiceListener {
    fun onSelected(value: String)
}
