/*
 * Base of the wallet's view models.
 */
package com.walletconnect

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
