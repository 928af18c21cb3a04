/*
 * The chain families a kind of wallet works on: Solana, EVM, or both.
 */
package com.zendetor.api.infrastructure.db.table

enum class WalletTypeChain {
    SOL,
    ETH,
    ETHSOL
}
