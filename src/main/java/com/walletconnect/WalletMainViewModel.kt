/*
 * The wallet home's shared view model: masterPasswordFlag holds the password flag that hides the
 * home's reminder dot ("1" = set), loading is true while the token list loads.
 */
package com.walletconnect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.zendetor.api.infrastructure.db.table.KeyValue
import com.zendetor.api.service.DBService

class WalletMainViewModel : BaseViewModel() {
    val masterPasswordFlag: LiveData<KeyValue?> = liveData { emit(DBService.kvDao.hasSetMasterPassword()) }
    val loading = MutableLiveData<Boolean>()
}
