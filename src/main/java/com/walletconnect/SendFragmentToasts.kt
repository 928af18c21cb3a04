/*
 * Looks up a string resource through the send fragment and shows it as a long error toast.
 */
package com.walletconnect

import com.zendetor.gui.ui.send.fragment.WalletEvmSendFragment
import com.zendetor.gui.utils.ToastyUtil

// expression: description of the resolved string, used by the null check on it
fun showErrorResource(activity: WalletEvmSendFragment, resId: Int, expression: String, utils: ToastyUtil) {
    val message = activity.getString(resId)
    utils.showErrorLong(message)
}
