/*
 * View model of the gas fee choice: gasParams holds the gas values the dialog opens with,
 * confirmedParams receives the values the user confirms, fetchNativePrice() reads the native coin's
 * price in the user's currency, and fee() is the most a transaction of that gas limit pays at that
 * max fee, in the native coin.
 */
package com.walletconnect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zendetor.gui.utils.Constants
import com.zendetor.gui.viewmodel.EvmGasParams
import java.math.BigDecimal

class GasFeeViewModel : ViewModel() {
    var gasParams: EvmGasParams? = null
    val confirmedParams = MutableLiveData<EvmGasParams>()

    suspend fun fetchNativePrice(): Double = PriceFetcher.fetchPrice(Constants.NATIVE)

    fun fee(gasLimit: Int, maxFeeGwei: String): BigDecimal =
        BigDecimal(maxFeeGwei).multiply(BigDecimal(gasLimit)).movePointLeft(9).stripTrailingZeros()
}
