/*
 * EventBus event: the smart-account (4337) mode was switched on or off.
 */
package com.walletconnect

class AAModeEvent
