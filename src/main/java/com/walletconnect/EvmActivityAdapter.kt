/*
 * The EVM activity list: section title rows (status 100, the title in address) and transaction
 * rows; a tap on a transaction goes to listener.
 */
package com.walletconnect

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.calvolia.calvolia.BR
import com.zendetor.api.infrastructure.db.table.TransInfoEvm
import com.zendetor.gui.R

class EvmActivityAdapter(context: Context) : RecyclerView.Adapter<EvmActivityAdapter.Holder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * The setter only stores the list; the RecyclerView shows a new list only after the caller
     * notifies the adapter.
     */
    var items: List<TransInfoEvm> = emptyList()
    var listener: Listener? = null

    interface Listener {
        fun onItemClick(transInfoEvm: TransInfoEvm)
    }

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    /**
     * A status of 100 marks a title row; onBindViewHolder repeats the same test, so the two must
     * change together or a row gets the wrong variable for its layout.
     */
    override fun getItemViewType(position: Int) = if (items[position].status == 100) TITLE else ITEM

    /**
     * The view type picks the layout: a title row inflates the title layout, which takes the title
     * variable, and every other row inflates the transaction layout, which takes transInfo.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        DataBindingUtil.inflate(
            inflater,
            if (viewType == TITLE) R.layout.pn_item_wallet_activity_title else R.layout.pn_item_wallet_activity_evm,
            parent,
            false
        )
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        if (item.status == 100) {
            holder.binding.setVariable(BR.title, item.address)
        } else {
            holder.binding.setVariable(BR.transInfo, item)
            // Only transaction rows get a click listener; RecyclerView reuses holders within one
            // view type, so a title row never inherits a listener from a transaction row.
            holder.itemView.setOnClickListener { listener?.onItemClick(item) }
        }
        // Asks the binding to apply the new variable within this call, so a reused row does not
        // keep showing its previous item.
        holder.binding.executePendingBindings()
    }

    private companion object {
        const val TITLE = 0
        const val ITEM = 1
    }
}
