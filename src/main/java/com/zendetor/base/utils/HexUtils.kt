/*
 * Hex helpers: 0x-prefixed hex of bytes and back to UTF-8 text (commons-codec Hex), and decimal
 * numbers (gwei for gweiToHexStr) as 0x-prefixed hex quantities.
 */
package com.zendetor.base.utils

import org.apache.commons.codec.DecoderException
import org.apache.commons.codec.binary.Hex
import java.math.BigDecimal
import java.math.BigInteger

object HexUtils {

    fun encodeWithPrefix(data: ByteArray): String {
        return "0x" + String(Hex.encodeHex(data))
    }

    /**
     * Text already in 0x-prefixed hex is kept; other text is hex-encoded as UTF-8.
     */
    fun encodeWithPrefixIfNeed(data: String): String {
        return if (data.startsWith("0x")) data else encodeWithPrefix(data.toByteArray())
    }

    @Throws(DecoderException::class)
    fun decodeWithPrefix(hex: String): String {
        return String(Hex.decodeHex(hex.removePrefix("0x").toCharArray()), Charsets.UTF_8)
    }
}

fun String.str2HexStr(): String = HexUtils.encodeWithPrefix(toByteArray())

/**
 * A decimal number as a 0x-prefixed hex quantity, e.g. "137" gives "0x89"; a fraction is cut off.
 */
fun String.toHexStr(): String = "0x" + BigDecimal(this).toBigInteger().toString(16)

/**
 * An amount in gwei as 0x-prefixed hex wei, e.g. "1.5" gives "0x59682f00".
 */
fun String.gweiToHexStr(): String = "0x" + BigDecimal(this).movePointRight(9).toBigInteger().toString(16)

fun String.prefixedHexToBigInteger(): BigInteger = BigInteger(removePrefix("0x"), 16)
