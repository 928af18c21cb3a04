/*
 * Pairs a fee option string with an Erc4337FeeQuote from the base library.
 */
package network.particle.unity.model

import com.zendetor.base.model.Erc4337FeeQuote

data class BiconomyFeeMode(
    val option: String,
    val feeQuote: Erc4337FeeQuote,
)
