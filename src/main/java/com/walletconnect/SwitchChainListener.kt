/*
 * Told whether the user confirmed or cancelled a page's chain switch in SwitchChainDialog.
 */
package com.walletconnect

interface SwitchChainListener {
    fun onConfirm()
    fun onCancel()
}
