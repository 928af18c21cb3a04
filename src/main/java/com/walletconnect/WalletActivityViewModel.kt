/*
 * View model of the wallet's activity tab.
 */
package com.walletconnect

class WalletActivityViewModel : BaseViewModel()
