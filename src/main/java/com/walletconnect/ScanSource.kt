/*
 * Where the QR scanner was opened from.
 */
package com.walletconnect

enum class ScanSource {
    HOME
}
