/*
 * Returns the host activity's default ViewModel factory; requireActivity throws if the fragment is
 * not attached.
 */
package com.walletconnect

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

object FragmentViewModelFactoryUtil {

    @JvmStatic
    fun Fragment.getDefaultFactory(key: String): ViewModelProvider.Factory {
        return this.requireActivity().defaultViewModelProviderFactory
    }

}
