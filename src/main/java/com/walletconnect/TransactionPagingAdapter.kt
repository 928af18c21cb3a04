/*
 * Shows paged TransInfo rows in a RecyclerView, each as a data-bound TransactionItemBinding that
 * receives the shared TransactionViewModel and its own row. PagingDataAdapter supplies the items
 * and uses diffCallback to work out which rows changed when new paged data arrives.
 * onCreateViewHolder inflates a holder, and onBindViewHolder pushes the item at that position into
 * its binding.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.zendetor.api.infrastructure.db.table.TransInfo

class TransactionPagingAdapter(private val viewModel: TransactionViewModel) :
    PagingDataAdapter<TransInfo, RecyclerView.ViewHolder>(diffCallback) {

    class TransactionViewHolder constructor(val binding: TransactionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(viewModel: TransactionViewModel, tokenTrans: TransInfo) {
            binding.setViewModel(viewModel)
            binding.setTransInfo(tokenTrans)
            // executePendingBindings applies the new variables at once, so a recycled row does not
            // briefly show the previous transaction until the next frame.
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): TransactionViewHolder {
                val binding = TransactionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return TransactionViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates TransactionViewHolder. A
        // null item, such as a placeholder not yet loaded, leaves the holder's previous binding in
        // place.
        val transactionHolder = holder as TransactionViewHolder
        val item = getItem(position)
        item?.let {
            transactionHolder.bind(viewModel, it)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return TransactionViewHolder.create(parent)
    }

    companion object {

        /**
         * Both checks compare whole TransInfo values with ==. An item whose content changed
         * therefore counts as a different item, and is shown as a removal plus an insertion rather
         * than an in-place update.
         */
        val diffCallback = object : DiffUtil.ItemCallback<TransInfo>() {
            override fun areItemsTheSame(oldItem: TransInfo, newItem: TransInfo): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: TransInfo, newItem: TransInfo): Boolean =
                oldItem == newItem
        }
    }
}
