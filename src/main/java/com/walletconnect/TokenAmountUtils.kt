/*
 * Converts a decimal amount into integer base units, using ethDecimals on EVM chains and
 * solDecimals otherwise, and toBigInteger drops any fractional remainder.
 */
package com.walletconnect

import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.utils.Constants
import java.math.BigInteger

fun toSmallestUnit(amount: Double):BigInteger{
    if(ParticleNetwork.isEvmChain()){
        return amount.toSmallestUnit(Constants.ethDecimals)
    }else{
        return amount.toSmallestUnit(Constants.solDecimals)
    }
}
