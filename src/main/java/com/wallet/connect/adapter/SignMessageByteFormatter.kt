/*
 * Formats one byte as two lowercase hex digits, e.g. 10 gives "0a".
 */
package com.wallet.connect.adapter

internal object SignMessageByteFormatter : (Byte) -> CharSequence {
    override fun invoke(byte: Byte): CharSequence {
        return String.format("%02x", byte)
    }
}
