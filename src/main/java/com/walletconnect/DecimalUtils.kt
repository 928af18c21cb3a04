/*
 * Holds a BigDecimal helper that rounds a value down to a fixed number of decimal places.
 */
package com.walletconnect

import java.math.BigDecimal
import java.math.RoundingMode

object DecimalUtils {

    @JvmStatic
    fun roundDownToScale(decimal: BigDecimal, decimals: Int): BigDecimal {
        // Truncates to the given scale and drops trailing zeros; zero is returned unchanged.
        var decimal = decimal
        if (decimal.compareTo(BigDecimal.ZERO) != 0) {
            // FLOOR rounds toward negative infinity: at scale 1, 1.29 becomes 1.2 and -1.25
            // becomes -1.3.
            decimal = decimal.setScale(decimals, RoundingMode.FLOOR).stripTrailingZeros()
        }
        return decimal
    }

}
