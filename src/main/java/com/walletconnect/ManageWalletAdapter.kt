/*
 * The manage-wallet list: section titles, the Particle login row when no Particle wallet is stored,
 * and wallet rows (icon, name, short address, a tick on the selected one, a details button when
 * the list can be edited). Taps go to the listener d.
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

class s3(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var b: List<Wallet> = listOf()
    var c: Boolean = true
    var d: c4? = null

    override fun getItemViewType(position: Int) = b[position].itemType

    override fun getItemCount() = b.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = activity.layoutInflater
        return when (viewType) {
            Wallet.ITEM_TITLE -> WalletTitleViewHolder(inflater.inflate(R.layout.pn_item_wallet_title, parent, false))
            Wallet.ITEM_LOGIN -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.pn_item_wallet_pn_login, parent, false)) {}
            else -> BindingViewHolder(DataBindingUtil.inflate(inflater, R.layout.pn_item_wallet, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wallet = b[position]
        when (holder) {
            is WalletTitleViewHolder -> holder.titleView.text = wallet.name
            is BindingViewHolder -> {
                val row = holder.binding
                var address = wallet.address
                if (ParticleNetwork.isBiconomyModeEnable()) {
                    address = ParticleNetwork.getBiconomyService().getSmartAddress(address) ?: address
                }
                row.tvWalletName.text = wallet.name
                row.tvWalletAddress.text = address.shortenAddress()
                row.ivWalletIcon.load(ChainHelper.getWalletIconRes(wallet, true))
                row.ivSelected.visibility = if (wallet.selected == 1) View.VISIBLE else View.INVISIBLE
                row.ivMore.visibility = if (c) View.VISIBLE else View.GONE
                row.ivMore.setOnClickListener { d?.a(wallet, holder.bindingAdapterPosition) }
                holder.itemView.setOnClickListener { d?.b(wallet, holder.bindingAdapterPosition) }
            }
            else -> holder.itemView.setOnClickListener { d?.a() }
        }
    }
}
