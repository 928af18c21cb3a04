// View model of the token choice list: the token the user picked.
package com.walletconnect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfoRate

class TokenJoinViewModel : ViewModel() {
    val selectedToken = MutableLiveData<SplTokenJoinTokenInfoRate>()
}
