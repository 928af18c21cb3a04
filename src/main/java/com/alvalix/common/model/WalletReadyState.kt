/*
 * Whether a wallet adapter can be used now: its app is installed, not found on the device, loadable
 * without an app (a QR code), or unsupported on the current chain.
 */
package com.alvalix.common.model

enum class WalletReadyState {
    Installed,
    NotDetected,
    Loadable,
    Unsupported,
}
