/*
 * Confirmed delete of an imported wallet: hands it to the detail sheet's logout or disconnect.
 */
package com.walletconnect

class WalletDetailFragmentLogoutListener(private val fragment: WalletDetailFragment) : LogoutConfirmDialog.Listener {
    override fun onConfirm() {
        WalletDetailFragment.logoutOrDisconnect(fragment)
    }
}
