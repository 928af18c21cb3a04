/*
 * View model of the gas fee choice: a holds the gas values the dialog opens with, b receives the
 * values the user confirms, a() reads the native coin's price in the user's currency, and fee()
 * is the most a transaction of that gas limit pays at that max fee, in the native coin.
 */
package com.walletconnect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zendetor.gui.utils.Constants
import com.zendetor.gui.viewmodel.EvmGasParams
import java.math.BigDecimal

class e2 : ViewModel() {
    var a: EvmGasParams? = null
    val b = MutableLiveData<EvmGasParams>()

    suspend fun a(): Double = PriceFetcher.fetchPrice(Constants.NATIVE)

    fun fee(gasLimit: Int, maxFeeGwei: String): BigDecimal =
        BigDecimal(maxFeeGwei).multiply(BigDecimal(gasLimit)).movePointLeft(9).stripTrailingZeros()
}
