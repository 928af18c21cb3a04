/*
 * Which chain families the wallet's supported chain list holds: EVM only, Solana only, or both.
 */
package com.zendetor.gui

enum class SupportChainType {
    EVM,
    SOL,
    EVMSOL;

    fun isSol() = this == SOL

    fun isEvm() = this == EVM
}
