/*
 * One account a connect adapter holds: its public address.
 */
package com.alvalix.common.model

data class Account(val publicAddress: String)
