/*
 * Paged list of hidden SPL tokens: each row is bound to its token and the shared TokenViewModel.
 * Two rows are one entry when their token addresses match.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calvolia.calvolia.BR
import com.zendetor.api.infrastructure.db.table.SplToken
import com.zendetor.gui.R

/**
 * One view model instance is shared by every row, so actions from any row go to the same place.
 */
class HiddenTokenAdapter(private val viewModel: TokenViewModel) : PagingDataAdapter<SplToken, HiddenTokenAdapter.Holder>(Diff) {

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.pn_item_wallet_hidden_token, parent, false)!!
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * A null item is a placeholder not yet loaded; the row is left as it is until paging
         * supplies the token.
         */
        val token = getItem(position) ?: return
        holder.binding.setVariable(BR.token, token)
        holder.binding.setVariable(BR.viewModel, viewModel)
        holder.binding.executePendingBindings()
    }

    object Diff : DiffUtil.ItemCallback<SplToken>() {
        /**
         * Rows are matched by token address, so a token whose other fields change keeps its row
         * and is rebound in place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: SplToken, newItem: SplToken) = oldItem.address == newItem.address
        /**
         * Content is compared with SplToken's equals; any difference it reports makes the row
         * rebind.
         */
        override fun areContentsTheSame(oldItem: SplToken, newItem: SplToken) = oldItem == newItem
    }
}
