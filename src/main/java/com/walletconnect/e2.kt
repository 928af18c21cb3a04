/*
 * View model of the gas fee choice: a holds the gas values the dialog opens with, b receives the
 * values the user confirms, and a() reads the native coin's price in the user's currency.
 */
package com.walletconnect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zendetor.gui.utils.Constants
import com.zendetor.gui.viewmodel.EvmGasParams

class e2 : ViewModel() {
    var a: EvmGasParams? = null
    val b = MutableLiveData<EvmGasParams>()

    suspend fun a(): Double = PriceFetcher.fetchPrice(Constants.NATIVE)
}
