/*
 * The chain picker's rows: icon and name (with the network, such as "Testnet", when test networks
 * are listed) and a tick on the current chain. A tap reports the row's chain.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.base.ChainInfo
import com.zendetor.gui.R

/**
 * currentChainId is fixed at construction, so the tick moves only in a new adapter.
 */
class ChainAdapter(private val currentChainId: Long) : RecyclerView.Adapter<ChainAdapter.Holder>() {
    private var chains: List<ChainInfo> = listOf()
    private var showNetwork = false
    private var listener: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onItemClick(chainInfo: ChainInfo, position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a missing id fail when the holder is created rather than during binding.
         */
        val icon: ImageView = view.findViewById(R.id.ivIcon)!!
        val name: TextView = view.findViewById(R.id.tvChainName)!!
        val selectIcon: ImageView = view.findViewById(R.id.ivSelectStatus)!!
    }

    /**
     * Replaces the whole list and redraws every row; showNetwork chooses the name format for all
     * rows.
     */
    fun setData(chains: List<ChainInfo>, showNetwork: Boolean) {
        this.chains = chains
        this.showNetwork = showNetwork
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.pn_item_chain_change, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val chain = chains[position]
        holder.icon.setImageResource(ChainHelper.getChainIconRes(chain))
        // With showNetwork, the name is followed by a space and chainId's string form.
        holder.name.text = if (showNetwork) "${chain.chainName.displayName} ${chain.chainId}" else chain.chainName.displayName
        // INVISIBLE rather than GONE keeps the tick's space, so names line up across rows.
        holder.selectIcon.visibility = if (chain.chainId.value() == currentChainId) View.VISIBLE else View.INVISIBLE
        // The listener is read at click time, so one set after binding still gets taps; position
        // is the value captured when the row was bound.
        holder.itemView.setOnClickListener { listener?.onItemClick(chain, position) }
    }

    override fun getItemCount() = chains.size
}
