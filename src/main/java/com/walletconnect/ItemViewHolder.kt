/*
 * RecyclerView holder that keeps the item binding for its root view.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(val binding: ItemBinding) :
    RecyclerView.ViewHolder(binding.root)
