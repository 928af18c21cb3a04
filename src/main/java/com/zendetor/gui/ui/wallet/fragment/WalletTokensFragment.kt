/*
 * Shows the wallet's token list as paged data and lets the user refresh it or open a token's
 * transaction records. setObserver builds a Pager with a remote mediator given the view model's
 * eventStart and eventFinish streams, and the fragment also watches those same streams to put a
 * skeleton over the list and take it away. Pull-to-refresh and a currency change noticed in
 * onResume both call adapter.refresh(). The load-state listener ends the refresh indicator. A
 * token emitted on viewModel.selectedToken routes to its records screen.
 */
package com.zendetor.gui.ui.wallet.fragment

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.paging.ExperimentalPagingApi
import androidx.paging.liveData

import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.router.PNRouter
import com.zendetor.gui.router.RouterPath
import com.zendetor.gui.ui.token_detail.TokenTransactionRecordsParams
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.zendetor.base.ParticleNetwork.getCurrency
import com.walletconnect.TokenListViewModel
import com.walletconnect.TokenPagingAdapter
import com.walletconnect.TokenPagingSourceFactory
import com.walletconnect.TokenPagingMediator
import com.walletconnect.WalletMainViewModel
import com.walletconnect.RecyclerViewSkeletonScreen
import com.walletconnect.PnFragmentWalletTokensBinding
import com.walletconnect.BaseFragment

class WalletTokensFragment :
    BaseFragment<PnFragmentWalletTokensBinding>(com.zendetor.gui.R.layout.pn_fragment_wallet_tokens) {
    /**
     * Assigned only in initView, so onResume, setListeners and the observers would throw
     * UninitializedPropertyAccessException if they ran before it.
     */
    lateinit var adapter: TokenPagingAdapter
    val viewModel by viewModels<TokenListViewModel>()
    /**
     * Shared with the host activity; its loading flag is set true while the skeleton is up and false
     * once it is hidden.
     */
    private val walletViewModel by activityViewModels<WalletMainViewModel>()
    /**
     * Holds the last skeleton built by showSkeleton; it stays null until the first show, so
     * hideSkeleton does nothing before then.
     */
    internal var skeletonHelper: RecyclerViewSkeletonScreen? = null
    /**
     * Captured when the fragment is created, so onResume can detect a currency changed on another
     * screen.
     */
    private var currency = ParticleNetwork.getCurrency()
    override fun initView() {
        adapter = TokenPagingAdapter(viewModel)
    }

    override fun onFirstLoad() {
        binding.rvTokens.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        if (currency != ParticleNetwork.getCurrency()) {
            currency = ParticleNetwork.getCurrency()
            // The list reloads only when the currency really changed, not on every resume.
            adapter.refresh()
        }
    }

    override fun setListeners() {
        // The indicator is not stopped here; the load-state listener below stops it when the
        // reload finishes.
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }

        adapter.addLoadStateListener {
            // Both Error and NotLoading end the refresh, so a failed load does not leave the
            // indicator running; Loading leaves it as is.
            when (it.refresh) {
                is androidx.paging.LoadState.Error -> binding.refreshLayout.finishRefresh()
                is androidx.paging.LoadState.NotLoading -> binding.refreshLayout.finishRefresh()
                else -> {}
            }
            // All three checks must hold, so an empty list or a paging run that can still append
            // never forces a full rebind.
            if (it.refresh is androidx.paging.LoadState.NotLoading && it.append.endOfPaginationReached && adapter.itemCount >= 1) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    @OptIn(ExperimentalPagingApi::class)
    override fun setObserver() {
        viewModel.apply {
            // The String payload is ignored; only the arrival of an emission matters.
            eventStart.observe(viewLifecycleOwner) { showSkeleton(it) }
            eventFinish.observe(viewLifecycleOwner) { hideSkeleton(it) }

            // Each call builds a fresh Pager with pages of 50 and no placeholders. It is observed
            // with viewLifecycleOwner, so delivery stops with the view.
            androidx.paging.Pager(
                androidx.paging.PagingConfig(
                    pageSize = 50, enablePlaceholders = false
                ),
                remoteMediator = TokenPagingMediator(
                    viewModel.eventStart, viewModel.eventFinish
                ),
                pagingSourceFactory = TokenPagingSourceFactory
            ).liveData.observe(viewLifecycleOwner) { submitPagingData(it) }

            selectedToken.observe(viewLifecycleOwner) { openTransactionRecords(it) }
        }
    }

    internal fun showSkeleton(event: String) {
        walletViewModel.loading.value = true
        // Configure the skeleton placeholder shown over the token list while loading
        val builder = RecyclerViewSkeletonScreen.bind(binding.rvTokens)
        builder.actualAdapter = adapter
        builder.shimmer = true
        builder.shimmerAngle = 20
        builder.frozen = true
        builder.shimmerDuration = 5000
        builder.itemCount = 10
        builder.itemLayout = com.zendetor.gui.R.layout.pn_item_wallet_token_skeleton
        val screen = RecyclerViewSkeletonScreen(builder)
        // screen.recyclerView is a RecyclerView; its adapter is swapped to screen.skeletonAdapter,
        // and hideSkeleton later sets helper.actualAdapter on the same list.
        screen.recyclerView.adapter = screen.skeletonAdapter
        // The layout is frozen only when the list is not mid-layout and screen.recyclerViewFrozen is set.
        if (!screen.recyclerView.isComputingLayout && screen.recyclerViewFrozen) {
            screen.recyclerView.setLayoutFrozen(true)
        }
        skeletonHelper = screen
    }

    internal fun hideSkeleton(event: String) {
        walletViewModel.loading.value = false
        skeletonHelper?.let { helper -> helper.recyclerView.adapter = helper.actualAdapter }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        adapter.refresh()
    }

    internal fun submitPagingData(data: androidx.paging.PagingData<com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates>) {
        // The submission is tied to the view's lifecycle rather than the fragment's.
        adapter.submitData(viewLifecycleOwner.lifecycle, data)
    }

    companion object {
        /**
         * Only the token's address is passed, so the records screen gets nothing else from the
         * row.
         */
        private fun openTransactionRecords(tokenJoin: com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates) {
            PNRouter.build(
                RouterPath.TokenTransactionRecords,
                TokenTransactionRecordsParams(tokenJoin.tokenInfo.address)
            ).navigation()
        }
    }
}
