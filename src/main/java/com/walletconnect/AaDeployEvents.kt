/*
 * The deploy transaction's outcome, posted on the EventBus to AaDeployDialogFragment: its error, or
 * the sent transaction's hash.
 */
package com.walletconnect

import com.alvalix.common.model.ConnectError

class FailureEvent(val error: ConnectError)

class SuccessEvent(val transactionHash: String)
