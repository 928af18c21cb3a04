/*
 * The chain families a connect adapter can serve.
 */
package com.alvalix.common.model

enum class ChainType {
    EVM,
    Solana,
}
