/*
 * Converts a decimal amount into integer base units, using ethDecimals on EVM chains and
 * solDecimals otherwise, and toBigInteger drops any fractional remainder.
 */
package com.walletconnect

import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.utils.Constants
import java.math.BigInteger
import kotlin.math.pow

fun toSmallestUnit(amount: Double):BigInteger{
    if(ParticleNetwork.isEvmChain()){
        return (amount * 10.0.pow(Constants.ethDecimals)).toBigDecimal().toBigInteger()
    }else{
        return (amount * 10.0.pow(Constants.solDecimals)).toBigDecimal().toBigInteger()
    }
}
