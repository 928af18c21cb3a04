/*
 * Lists wallets, one row each with its name, a circle-cropped icon, an abbreviated base58 address
 * and an active marker. For PN_WALLET entries the row address comes from the auth service, and for
 * other entries from the stored address. On EVM chains with Biconomy mode on, it is replaced by
 * the smart address. A row is marked active when that address equals the user public key and its
 * type matches the current wallet's type. Tapping a row passes the converted address to
 * clickListener.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.CircleCropTransformation
import com.zendetor.api.infrastructure.db.table.Wallet
import com.zendetor.api.infrastructure.db.table.WalletType
import com.zendetor.base.EvmChain
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.utils.toTronBase58
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.zendetor.network.ParticleNetworkAuth.getAddress

class WalletListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not call any notify method here, so the caller must refresh the
     * adapter.
     */
    var wallets: List<Wallet> = ArrayList()
    /**
     * While this is null, row taps do nothing.
     */
    var clickListener: OnAddressClickListener? = null

    private fun handleAddressClick(address: String) {
        clickListener?.onAddressSelected(address.toTronBase58())
    }

    override fun getItemCount(): Int {
        return wallets.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as WalletViewHolder
        val wallet = wallets[position]
        holder.nameText.text = wallet.name
        var address = if (wallet.type == WalletType.PN_WALLET) {
            ParticleNetwork.getAddress()
        } else {
            wallet.address
        }
        // If the smart-address lookup throws, or returns null so that !! throws, the trace is
        // printed and the unconverted address is kept.
        if (ParticleNetwork.chainInfo is EvmChain && ParticleNetwork.isBiconomyModeEnable()) {
            try {
                address = ParticleNetwork.getBiconomyService().getSmartAddress(address)!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Requires a current wallet, since a null from getWallet() throws here.
        if (address == ParticleWallet.getUserPublicKey(ParticleNetwork) &&
            ParticleWallet.wallet!!.type === wallet.type
        ) {
            holder.activeText.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned.
            holder.activeText.visibility = View.INVISIBLE
        }
        holder.icon.load(ChainHelper.getWalletIconRes(wallet, true)) {
            transformations(CircleCropTransformation())
        }
        holder.addressText.text = address.toTronBase58().abbreviate()
        // Only the last row shows the bottom line instead of the top one, so with 3 wallets
        // position 2 gets viewLine2.
        if (position == wallets.size - 1) {
            holder.lineTop.visibility = View.INVISIBLE
            holder.lineBottom.visibility = View.VISIBLE
        } else {
            holder.lineBottom.visibility = View.INVISIBLE
            holder.lineTop.visibility = View.VISIBLE
        }
        // The lambda captures this row's final address, so a tap reports the same address that is
        // displayed.
        holder.itemView.setOnClickListener { handleAddressClick(address) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.pn_item_wallet_address_my_wallets, viewGroup, false)
        return WalletViewHolder(view)
    }

    class WalletViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView
        val nameText: TextView
        val addressText: TextView
        val lineTop: View
        val lineBottom: View
        val activeText: TextView

        init {
            icon = view.findViewById(R.id.ivIcon)!!
            nameText = view.findViewById(R.id.tvWalletName)!!
            addressText = view.findViewById(R.id.tvAddress)!!
            lineTop = view.findViewById(R.id.viewLine)!!
            lineBottom = view.findViewById(R.id.viewLine2)!!
            activeText = view.findViewById(R.id.tvActive)!!
        }
    }

    interface OnAddressClickListener {
        fun onAddressSelected(address: String?)
    }
}
