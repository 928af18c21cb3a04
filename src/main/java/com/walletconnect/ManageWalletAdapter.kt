/*
 * The manage-wallet list: section titles, the Particle login row when no Particle wallet is stored,
 * and wallet rows (icon, name, short address, a tick on the selected one, a details button when
 * the list can be edited). Taps go to the listener.
 */
package com.walletconnect

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zendetor.api.infrastructure.db.table.Wallet
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R

/**
 * Each row's view type is its wallet's itemType. onCreateViewHolder picks a layout from that type,
 * but onBindViewHolder branches on the holder's class, so the two have to stay in step.
 */
class ManageWalletAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Positions index this list directly in getItemViewType and onBindViewHolder. It must not
     * change without the adapter being notified, or a position can run past its end.
     */
    var wallets: List<Wallet> = listOf()
    /**
     * Read only while a wallet row is bound, so a change shows only on rows bound after it.
     */
    var editable: Boolean = true
    var listener: ManageWalletListener? = null

    /**
     * The title and login types get their own layouts; any other itemType value gets a wallet row.
     */
    override fun getItemViewType(position: Int) = wallets[position].itemType

    override fun getItemCount() = wallets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = activity.layoutInflater
        return when (viewType) {
            Wallet.ITEM_TITLE -> WalletTitleViewHolder(inflater.inflate(R.layout.pn_item_wallet_title, parent, false))
            // The login holder is anonymous and has no fields, so onBindViewHolder reaches it
            // through its else branch.
            Wallet.ITEM_LOGIN -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.pn_item_wallet_pn_login, parent, false)) {}
            else -> BindingViewHolder(DataBindingUtil.inflate(inflater, R.layout.pn_item_wallet, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wallet = wallets[position]
        // The anonymous login holder is neither a WalletTitleViewHolder nor a BindingViewHolder,
        // so it is the only kind that gets the login click.
        when (holder) {
            is WalletTitleViewHolder -> holder.titleView.text = wallet.name
            is BindingViewHolder -> {
                val row = holder.binding
                var address = wallet.address
                // In Biconomy mode the row shows the smart address when the service returns one. A
                // null result keeps the stored address.
                if (ParticleNetwork.isBiconomyModeEnable()) {
                    address = ParticleNetwork.getBiconomyService().getSmartAddress(address) ?: address
                }
                row.tvWalletName.text = wallet.name
                row.tvWalletAddress.text = address.shortenAddress()
                row.ivWalletIcon.load(ChainHelper.getWalletIconRes(wallet, true))
                // selected is an Int, and only 1 shows the tick. INVISIBLE keeps the tick's space,
                // so names stay aligned.
                row.ivSelected.visibility = if (wallet.selected == 1) View.VISIBLE else View.INVISIBLE
                row.ivMore.visibility = if (editable) View.VISIBLE else View.GONE
                // bindingAdapterPosition is read when the tap happens, not at bind time. It
                // follows moves made since binding, and is NO_POSITION (-1) once the row has left
                // the adapter.
                row.ivMore.setOnClickListener { listener?.onDetailsClick(wallet, holder.bindingAdapterPosition) }
                holder.itemView.setOnClickListener { listener?.onWalletClick(wallet, holder.bindingAdapterPosition) }
            }
            else -> holder.itemView.setOnClickListener { listener?.onLoginClick() }
        }
    }
}
