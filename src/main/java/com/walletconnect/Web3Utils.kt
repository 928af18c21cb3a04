/*
 * Address checks and unit conversions for tokens with a given number of decimals, which Java sees
 * as static methods of Web3Utils.
 */
@file:JvmName("Web3Utils")

package com.walletconnect

import android.text.TextUtils
import java.math.BigDecimal
import java.math.BigInteger
import kotlin.math.pow

fun String.isValidEvmAddress(): Boolean {
    if (TextUtils.isEmpty(this) || this.length != 42) return false
    return try {
        // Uppercasing strips both the 0x and 0X prefixes. Only the digits 0-9 and A-F pass, so a
        // sign or any other character gives false.
        val hex = this.uppercase().removePrefix("0X")
        if (hex.length != 40 || hex.any { it !in '0'..'9' && it !in 'A'..'F' }) return false
        BigInteger(hex, 16)
        true
    } catch (e: Exception) {
        false
    }
}

fun String.isValidBase58Address(): Boolean {
    return Regex("^[1-9A-HJ-NP-Za-km-z]{32,44}$").matches(this)
}

/**
 * Going through toString keeps 0.1 as exactly 0.1, so 6 decimals gives 100000; extra fraction
 * digits are dropped.
 */
fun Double.toSmallestUnit(decimals: Int): BigInteger {
    return this.toString()
        .toBigDecimal()
        .times(10.0.pow(decimals).toBigDecimal())
        .toBigInteger()
}

fun BigInteger.toDecimalAmount(decimals: Int): BigDecimal {
    val divisor = 10.0.pow(decimals).toBigDecimal()
    // Example: 1500000 with 6 decimals gives 1.5.
    return this.toBigDecimal().divide(divisor)
}
