/*
 * Base64 on one line (no wrapping), as HTTP headers need it.
 */
package com.zendetor.base.utils

import android.util.Base64

object Base64Utils {

    fun encode(input: ByteArray): String {
        return Base64.encodeToString(input, Base64.NO_WRAP)
    }
}
