/*
 * Wraps an Erc4337FeeQuote with mutable flags that default to unselected and choosable.
 */
package com.zendetor.gui.ui.dialog.aafee

import com.zendetor.base.model.Erc4337FeeQuote

data class Erc4337FeeQuoteItem(
    val erc4337FeeQuote: Erc4337FeeQuote,
    var isSelected: Boolean = false,
    var supportChoice: Boolean = true
)
