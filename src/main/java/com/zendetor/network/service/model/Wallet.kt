/*
 * A wallet of the logged-in user as the auth page reports it: its chain family (chain_name,
 * "evm_chain" or "solana") and its address.
 */
package com.zendetor.network.service.model

import com.google.gson.annotations.SerializedName

data class Wallet(
    val chain_name: String,
    @SerializedName("public_address") val publicAddress: String
)
