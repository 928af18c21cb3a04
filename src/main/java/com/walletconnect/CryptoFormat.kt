/*
 * String helpers for URLs, address shortening and hex amounts. The amount helpers rely on
 * hexToBigInteger, which drops the first two characters, so input must carry a prefix such as 0x.
 */
package com.walletconnect

import com.zendetor.base.ParticleNetwork
import com.zendetor.base.isEvmNativeAddress
import com.zendetor.gui.utils.Constants
import java.math.BigDecimal
import java.math.BigInteger
import kotlin.math.pow

internal fun String.ensureHttps(): String {
    return if (this.startsWith("http://") || this.startsWith("https://")) this else "https://$this"
}

internal fun String.formatPercent(exponent: Int, scale: Int, percent: Double): String {
    val v = BigDecimal(this.hexToBigInteger())
    if (v.compareTo(BigDecimal.valueOf(0L)) == 0) return "0"
    // Scales by percent before dividing by 10^exponent, e.g. 0x64 (100) with percent 0.5 and
    // exponent 2 gives 0.5 before rounding.
    val out = v.multiply(BigDecimal.valueOf(percent)).divide(BigDecimal.valueOf(10.0.pow(exponent)))
    return DecimalUtils.roundDownToScale(out, scale).toPlainString()
}

internal fun String.abbreviate(preL: Int = 5): String {
    if (this.length < preL) {
        return this
    }
    // Keeps preL characters from each end, e.g. 0x1234567890 becomes 0x123...67890.
    return "${this.substring(0, preL)}...${this.substring(this.length - preL, this.length)}"
}

internal fun String.shortenAddress(): String {
    if (this.length < 5) {
        return this
    }
    return "${this.substring(0, 5)}...${this.substring(this.length - 5, this.length)}"
}

internal fun String.formatAmount(exponent: Int = Constants.ethDecimals, scale: Int = 9): String {
    val v = BigDecimal(this.hexToBigInteger())
    if (v.compareTo(BigDecimal.valueOf(0L)) == 0) return "0"
    // For example, 0xde0b6b3a7640000 is 10^18, so with the default exponent 18 it gives 1 before
    // rounding to scale.
    val out = v.divide(BigDecimal.valueOf(10.0.pow(exponent)))
    return DecimalUtils.roundDownToScale(out, scale).toPlainString()
}

internal fun String.isNativeAddress(): Boolean {
    return this.isEvmNativeAddress()
}

internal fun String.toHexWei(): String {
    val inEthereum = BigDecimal.valueOf(this.toDouble())
    // Works in the other direction: "1" with 18 chain decimals becomes 0xde0b6b3a7640000, and
    // toBigInteger drops any leftover fraction.
    return "0x${
        inEthereum.multiply(
            BigDecimal.valueOf(10.0.pow(ParticleNetwork.chainInfo.decimals))
        ).toBigInteger().toString(16)
    }"
}

internal fun String.hexToBigInteger(): BigInteger {
    val cleanHexString = this.substring(2, this.length)
    return BigInteger(cleanHexString, 16)
}
