/*
 * Shows a paged list of token entries in a RecyclerView through data binding. Paging delivers the
 * items, the shared diff callback decides which rows changed, and each row's binding gets the view
 * model, the item, its position and the current item count.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates

class TokenPagingAdapter(var viewModel: TokenListViewModel) : PagingDataAdapter<TokenInfoJoinSplTokenRates, RecyclerView.ViewHolder>(
    diffCallback
) {
    companion object {
        /**
         * Rows match by token address. Contents are compared only on tokenInfo, so a change only
         * in the joined rate data does not count as a content change and does not rebind the row.
         */
        val diffCallback = object : DiffUtil.ItemCallback<TokenInfoJoinSplTokenRates>() {
            override fun areItemsTheSame(oldItem: TokenInfoJoinSplTokenRates, newItem: TokenInfoJoinSplTokenRates): Boolean {
                return oldItem.tokenInfo.address == newItem.tokenInfo.address
            }

            override fun areContentsTheSame(oldItem: TokenInfoJoinSplTokenRates, newItem: TokenInfoJoinSplTokenRates): Boolean {
                return oldItem.tokenInfo == newItem.tokenInfo
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates TokenViewHolder.
        val viewHolder = holder as TokenViewHolder
        // getItem returns null for a placeholder that has not loaded yet, and then the row keeps
        // whatever it showed before.
        getItem(position)?.let { value ->
            viewHolder.binding.viewModel = viewModel
            viewHolder.binding.token = value
            viewHolder.binding.position = position
            viewHolder.binding.totalCount = itemCount
            // Applies the new values now instead of on the next frame, so a recycled row does not
            // briefly show the previous item's data.
            viewHolder.binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TokenViewHolder.from(parent)
    }

    class TokenViewHolder(val binding: TokenItemBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun from(parent: ViewGroup): TokenViewHolder = TokenViewHolder(
                TokenItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
