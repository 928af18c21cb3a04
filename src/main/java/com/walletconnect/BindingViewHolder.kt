/*
 * Wraps a RowWalletBinding so adapters reach row views through binding.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val binding: RowWalletBinding) : RecyclerView.ViewHolder(binding.root)
