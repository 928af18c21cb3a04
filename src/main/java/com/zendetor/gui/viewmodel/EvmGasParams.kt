/*
 * The gas choice handed between an EVM transaction screen and the gas fee dialog: the chain's
 * suggested fees, the gas limit, the native coin's price, the picked mode and fees, and the edit
 * mode (1 speeds a pending transaction up, 2 cancels it).
 */
package com.zendetor.gui.viewmodel

import com.zendetor.api.infrastructure.net.data.resp.EvmGasInfo
import com.zendetor.api.infrastructure.net.data.resp.EvmGasResult
import com.zendetor.gui.ui.send.viewmodel.GasFeeMode

data class EvmGasParams(
    val gasResult: EvmGasResult,
    val gasLimit: Int,
    val nativePrice: Double,
    val mode: GasFeeMode,
    val evmGasInfo: EvmGasInfo?,
    val editMode: Int
)
