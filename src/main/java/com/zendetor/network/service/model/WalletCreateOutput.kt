/*
 * The auth page's answer to a wallet-create request: the user's wallets after the creation.
 */
package com.zendetor.network.service.model

import com.zendetor.base.data.WebOutput

data class WalletCreateOutput(
    val wallets: List<Wallet>
) : WebOutput()
