/*
 * Whether the connect-approval sheet is on screen (no second proposal dialog meanwhile).
 */
package com.walletconnect

object ApproveDialogState {
    var isShown = false
}
