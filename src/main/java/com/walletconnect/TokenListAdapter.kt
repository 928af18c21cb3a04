/*
 * Shows a paged list of TokenInfoJoinSplTokenRates as TokenItemBinding rows, handing each row the
 * shared viewModel, the item and its position through data binding. The diff callback treats two
 * items as the same entry when their token addresses match. It treats them as unchanged when their
 * tokenInfo objects are equal, so fields outside tokenInfo are not compared.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates

class TokenListAdapter(private val viewModel: TokenListViewModel) :
    PagingDataAdapter<TokenInfoJoinSplTokenRates, TokenListAdapter.TokenViewHolder>(diffCallback) {

    companion object {
        /**
         * A single callback instance is shared by every adapter.
         */
        val diffCallback = TokenDiffCallback()
    }

    override fun onBindViewHolder(holder: TokenViewHolder, position: Int) {
        val token = getItem(position)
        // getItem returns null for placeholders that have not loaded yet, and those rows are left
        // unbound.
        if (token != null) {
            holder.binding.viewModel = viewModel
            holder.binding.token = token
            holder.binding.position = position
            // Applies the bound values immediately rather than on the next frame, so the row is
            // correct before it is drawn.
            holder.binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TokenViewHolder {
        val binding = TokenItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return TokenViewHolder(binding)
    }

    class TokenDiffCallback : DiffUtil.ItemCallback<TokenInfoJoinSplTokenRates>() {
        override fun areContentsTheSame(
            oldItem: TokenInfoJoinSplTokenRates,
            newItem: TokenInfoJoinSplTokenRates
        ): Boolean {
            return oldItem.tokenInfo == newItem.tokenInfo
        }

        override fun areItemsTheSame(
            oldItem: TokenInfoJoinSplTokenRates,
            newItem: TokenInfoJoinSplTokenRates
        ): Boolean {
            return oldItem.tokenInfo.address == newItem.tokenInfo.address
        }
    }

    class TokenViewHolder(binding: TokenItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding: TokenItemBinding = binding

        companion object {

        }
    }
}
