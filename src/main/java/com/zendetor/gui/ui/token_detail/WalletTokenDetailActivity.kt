/*
 * The token records screen behind RouterPath.TokenTransactionRecords: it reads the
 * TokenTransactionRecordsParams from the intent, shows that token's balance and value, and pages its
 * transfers (EVM or Solana) from the database while they are fetched from the chain; a transfer opens its detail.
 */
package com.zendetor.gui.ui.token_detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.api.getEvm
import com.zendetor.api.infrastructure.db.table.TransInfoEvm
import com.zendetor.api.infrastructure.db.table.TransStatus
import com.zendetor.base.EvmChain
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.router.RouterPath
import com.zendetor.gui.ui.token_detail.evm.WalletTokenTransDetailEvmActivity
import com.zendetor.gui.ui.token_detail.sol.WalletTokenTransDetailActivity
import com.walletconnect.ObservableLiveData
import com.walletconnect.TokenDetailViewModel
import com.walletconnect.TransPagingSourceProvider
import com.walletconnect.TransactionPagingAdapter
import com.walletconnect.TransactionPagingMediator
import com.walletconnect.TransactionPagingSourceFactory
import com.walletconnect.TransactionViewModel
import com.walletconnect.PnItemWalletTokenTransEvmBinding
import com.walletconnect.PnActivityWalletTokenDetailBinding
import com.walletconnect.BaseActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * On an EVM chain the records come from TransPagingSourceProvider with a separate chain fetch and
 * refresh; on other chains solanaRecords uses a RemoteMediator instead.
 */
class WalletTokenDetailActivity : BaseActivity<PnActivityWalletTokenDetailBinding>(R.layout.pn_activity_wallet_token_detail) {

    private val viewModel: TokenDetailViewModel by viewModels()
    private val transViewModel: TransactionViewModel by viewModels()
    /**
     * Rows of the EVM list open the EVM transaction detail with the tapped TransInfoEvm.
     */
    private val adapter = TransferAdapter { startActivity(WalletTokenTransDetailEvmActivity.createIntent(this, it)) }

    override fun initView() {
        // The parameters are read under RouterPath.TokenTransactionRecords.toString(); when they
        // are missing, the screen closes at once.
        viewModel.params = intent.getParcelableExtra(RouterPath.TokenTransactionRecords.toString())
        val address = viewModel.params?.address ?: return finish()
        viewModel.fetchTokenInfo(address)
        // Non-EVM chains return here, so the EVM adapter is never attached to the list there.
        if (ParticleNetwork.chainInfo !is EvmChain) return solanaRecords(address)
        binding.rvTransactions.adapter = adapter
        lifecycleScope.launch {
            // Pages of 20 from the address's transfers of every status; collectLatest drops a page
            // stream as soon as a newer one arrives.
            Pager(PagingConfig(20), pagingSourceFactory = TransPagingSourceProvider(address, TransStatus.ALL)).flow
                .collectLatest { adapter.submitData(it) }
        }
        lifecycleScope.launch {
            try {
                // The fetch from the chain runs beside the paging; adapter.refresh afterwards
                // makes the list read its source again, and a failure is only printed, leaving
                // what is already shown.
                ParticleNetwork.getEvm().getTransactionsByAddress(ParticleNetwork.getUserPublicKey())
                adapter.refresh()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** A Solana token's transfers: paged from the database while the mediator fetches them from the chain. */
    @OptIn(ExperimentalPagingApi::class)
    private fun solanaRecords(address: String) {
        val rows = TransactionPagingAdapter(transViewModel)
        binding.rvTransactions.adapter = rows
        // A tap on a Solana row arrives as a TransInfo through transInfoLiveData and opens its
        // Solana detail.
        transViewModel.transInfoLiveData.observe(this) { startActivity(WalletTokenTransDetailActivity.intentFactory.createIntent(this, it)) }
        lifecycleScope.launch {
            // The mediator fetches from the chain when paging asks for more, while the factory
            // pages the same address and status from the database.
            Pager(PagingConfig(20), remoteMediator = TransactionPagingMediator(TransStatus.ALL, address, ObservableLiveData(), ObservableLiveData()),
                pagingSourceFactory = TransactionPagingSourceFactory(address, TransStatus.ALL)).flow.collectLatest { rows.submitData(it) }
        }
    }

    override fun setObserver() {
        // The header rebinds each time the token info for the address changes.
        viewModel.tokenInfo.observe(this) { binding.token = it }
    }

    private class TransferAdapter(private val open: (TransInfoEvm) -> Unit) :
        PagingDataAdapter<TransInfoEvm, TransferAdapter.Holder>(object : DiffUtil.ItemCallback<TransInfoEvm>() {
            /**
             * Rows are the same transfer when their hashes match, and unchanged only when the
             * whole TransInfoEvm is equal.
             */
            override fun areItemsTheSame(oldItem: TransInfoEvm, newItem: TransInfoEvm) = oldItem.hash == newItem.hash
            override fun areContentsTheSame(oldItem: TransInfoEvm, newItem: TransInfoEvm) = oldItem == newItem
        }) {

        class Holder(val binding: PnItemWalletTokenTransEvmBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.pn_item_wallet_token_trans_evm, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            /**
             * Placeholder positions have no item yet and stay blank until it loads.
             */
            val item = getItem(position) ?: return
            holder.binding.transInfo = item
            holder.binding.executePendingBindings()
            holder.itemView.setOnClickListener { open(item) }
        }
    }
}
