/*
 * The home's Collections tab: the wallet's NFTs on the current chain, paged from the database
 * (NftPagingSourceFactory) while a refresh fetches them from the chain; a card opens its detail.
 */
package com.zendetor.gui.ui.wallet.fragment

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import com.zendetor.api.infrastructure.db.table.NftInfo
import com.zendetor.gui.R
import com.walletconnect.NftListAdapter
import com.walletconnect.NftPagingSourceFactory
import com.walletconnect.NftViewModel
import com.walletconnect.TokenLoader
import com.walletconnect.PnFragmentWalletNftsBinding
import com.walletconnect.BaseFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The list shows only what the database holds; the pull-to-refresh fetches the wallet's tokens
 * from the chain.
 */
class WalletNFTSFragment : BaseFragment<PnFragmentWalletNftsBinding>(R.layout.pn_fragment_wallet_nfts) {

    private val viewModel: NftViewModel by viewModels()

    @Suppress("UNCHECKED_CAST")
    override fun initView() {
        val adapter = NftListAdapter(viewModel)
        binding.rvNfts.adapter = adapter
        binding.noRecord.setNoRecordsTitle(getString(R.string.pn_no_nft_record))
        // The no-NFT notice follows every load state change, so it shows whenever the adapter
        // holds zero items.
        adapter.addLoadStateListener { binding.noRecord.notice.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.INVISIBLE }
        // Collected in the view's lifecycle, so the collection stops when the view is destroyed
        // and restarts with a new one.
        viewLifecycleOwner.lifecycleScope.launch {
            // Pages of 20; the factory's result is cast to PagingSource<Int, NftInfo>, which is
            // why initView suppresses the unchecked warning.
            Pager(PagingConfig(20)) { NftPagingSourceFactory() as PagingSource<Int, NftInfo> }.flow.collectLatest { adapter.submitData(it) }
        }
    }

    override fun onFirstLoad() {
        // The first visit starts a refresh, which runs the listener below and fetches from the
        // chain.
        binding.nftRefreshLayout.autoRefresh()
    }

    override fun setListeners() {
        binding.nftRefreshLayout.setOnRefreshListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // A failed fetch is only printed; finishRefresh still runs, so the refresh spinner
                // always stops.
                runCatching { TokenLoader.loadWalletTokens() }.onFailure { it.printStackTrace() }
                binding.nftRefreshLayout.finishRefresh()
            }
        }
    }
}
