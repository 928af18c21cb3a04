/*
 * Told how the smart account's deploy from AaDeployDialogFragment ended.
 */
package com.walletconnect

import com.alvalix.common.model.ConnectError

interface AaDeployListener {
    fun onDeploySuccess(address: String)
    fun onDeployError(it: ConnectError)
}
