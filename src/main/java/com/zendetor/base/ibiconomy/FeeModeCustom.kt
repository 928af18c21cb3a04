/*
 * A FeeMode that pays with one chosen Erc4337FeeQuote token quote.
 */
package com.zendetor.base.ibiconomy

import com.zendetor.base.model.Erc4337FeeQuote

data class FeeModeCustom(
    val erc4337FeeQuote: Erc4337FeeQuote
) : FeeMode
