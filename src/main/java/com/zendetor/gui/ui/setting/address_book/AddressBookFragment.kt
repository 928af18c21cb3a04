/*
 * The address book tab: the saved entries of the current wallet on the current chain, reloaded on
 * each resume; tapping one opens it for editing.
 */
package com.zendetor.gui.ui.setting.address_book

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.api.infrastructure.db.table.AddressInfo
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.walletconnect.PnItemWalletAddressBinding
import com.walletconnect.BaseFragment
import com.walletconnect.PnFragmentAddressBookBinding
import kotlinx.coroutines.launch

/**
 * Lists the address-book entries stored under the Tron-aware public key and the current chain. On
 * each resume, a coroutine tied to the view's lifecycle reads them from the database, gives them
 * to the inner adapter, and refreshes the list and the empty text. Each row binds its AddressInfo
 * and opens NewOrEditAddressActivity for its address.
 */
class AddressBookFragment : BaseFragment<PnFragmentAddressBookBinding>(R.layout.pn_fragment_address_book) {
    private val adapter = Adapter()

    override fun initView() {
        binding.rvAddress.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // viewLifecycleOwner's scope cancels the read if the view is destroyed before it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            // Reading here picks up entries added, edited or deleted in NewOrEditAddressActivity
            // once the user comes back.
            adapter.entries = DBService.getAddressInfoDao().getAddressInfos(
                ParticleWallet.getUserPublicKeyWithTron(ParticleNetwork),
                ParticleNetwork.chainInfo.chain
            )
            // The list is replaced whole, so the whole adapter is refreshed.
            adapter.notifyDataSetChanged()
            // The empty text shows only when the read returned no entries.
            binding.tvEmpty.visibility = if (adapter.entries.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * It is empty until the first read, so the list starts with no rows.
         */
        var entries: List<AddressInfo> = emptyList()

        override fun getItemCount() = entries.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = DataBindingUtil.inflate<PnItemWalletAddressBinding>(LayoutInflater.from(parent.context), R.layout.pn_item_wallet_address, parent, false)
            return object : RecyclerView.ViewHolder(row.root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val info = entries[position]
            DataBindingUtil.getBinding<PnItemWalletAddressBinding>(holder.itemView)!!.apply {
                addressInfo = info
                executePendingBindings()
            }
            // The listener is set on every bind, so a recycled row opens the address it now shows.
            holder.itemView.setOnClickListener {
                startActivity(NewOrEditAddressActivity.createIntent(requireContext(), info.address))
            }
        }
    }
}
