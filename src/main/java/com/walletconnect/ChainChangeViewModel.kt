/*
 * State of the chain picker: whether test networks are listed. The sheet's switch sets isTestnet;
 * testnetState follows it for the sheet to rebuild its list.
 */
package com.walletconnect

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ChainChangeViewModel : ViewModel() {
    val testnetState = MutableLiveData<Boolean>()
    val isTestnet = ObservableBoolean().apply {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                testnetState.value = get()
            }
        })
    }
}
