/*
 * Told what the user chose on the connect-approve sheet: approve, reject, or (smart-account mode)
 * approve once the account is deployed.
 */
package com.walletconnect

interface ConnectApproveListener {
    fun onApprove()
    fun onReject()
    fun onDeployed()
}
