/*
 * A MutableLiveData that may be set from any thread: off the main thread the value is posted.
 */
package com.walletconnect

import android.os.Looper
import androidx.lifecycle.MutableLiveData

class ObservableLiveData<T> : MutableLiveData<T>() {
    override fun setValue(value: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) super.setValue(value) else postValue(value)
    }
}
