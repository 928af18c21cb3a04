/*
 * The token list's view model: the token tapped in the list, and the start / finish events of a
 * load from the service (the skeleton shows while a first load runs).
 */
package com.walletconnect

import androidx.lifecycle.MutableLiveData
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates

class TokenListViewModel : BaseViewModel() {
    val selectedToken = MutableLiveData<TokenInfoJoinSplTokenRates>()
    val eventStart = ObservableLiveData<String>()
    val eventFinish = ObservableLiveData<String>()
}
