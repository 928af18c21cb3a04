/*
 * Gives a fragment its host activity's ViewModelStore, throwing when unattached.
 */
package com.walletconnect

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

fun Fragment.getActivityViewModelStore(): ViewModelStore {
    return this.requireActivity().viewModelStore
}
