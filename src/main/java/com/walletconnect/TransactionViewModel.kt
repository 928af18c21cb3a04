// View model of a transaction list: the transaction the user tapped.
package com.walletconnect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zendetor.api.infrastructure.db.table.TransInfo

class TransactionViewModel : ViewModel() {
    val transInfoLiveData = MutableLiveData<TransInfo>()
}
