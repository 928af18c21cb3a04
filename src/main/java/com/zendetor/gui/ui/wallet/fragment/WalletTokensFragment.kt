/*
 * Shows the wallet's token list as paged data and lets the user refresh it or open a token's
 * transaction records. setObserver builds a Pager with a remote mediator given the view model's b
 * and c streams, and the fragment also watches those same streams to put a skeleton over the list
 * and take it away. Pull-to-refresh and a currency change noticed in onResume both call
 * adapter.refresh(). The load-state listener ends the refresh indicator. A token emitted on
 * viewModel.a routes to its records screen.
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
import com.walletconnect.dh
import com.walletconnect.hg
import com.walletconnect.pc
import com.walletconnect.y9
import com.walletconnect.z

class WalletTokensFragment :
    z<y9>(com.zendetor.gui.R.layout.pn_fragment_wallet_tokens) {
    /**
     * Assigned only in initView, so onResume, setListeners and the observers would throw
     * UninitializedPropertyAccessException if they ran before it.
     */
    lateinit var adapter: TokenPagingAdapter
    val viewModel by viewModels<TokenListViewModel>()
    /**
     * Shared with the host activity; its a flag is set true while the skeleton is up and false
     * once it is hidden.
     */
    private val walletViewModel by activityViewModels<hg>()
    /**
     * Holds the last skeleton built by showSkeleton; it stays null until the first show, so
     * hideSkeleton does nothing before then.
     */
    internal var skeletonHelper: pc? = null
    /**
     * Captured when the fragment is created, so onResume can detect a currency changed on another
     * screen.
     */
    private var currency = ParticleNetwork.getCurrency()
    override fun initView() {
        adapter = TokenPagingAdapter(viewModel)
    }

    override fun onFirstLoad() {
        binding.a.adapter = adapter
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
        binding.b.setOnRefreshListener { onRefresh(it) }

        adapter.addLoadStateListener {
            // Both Error and NotLoading end the refresh, so a failed load does not leave the
            // indicator running; Loading leaves it as is.
            when (it.refresh) {
                is androidx.paging.LoadState.Error -> binding.b.finishRefresh()
                is androidx.paging.LoadState.NotLoading -> binding.b.finishRefresh()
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
                remoteMediator = dh(
                    viewModel.eventStart, viewModel.eventFinish
                ),
                pagingSourceFactory = TokenPagingSourceFactory
            ).liveData.observe(viewLifecycleOwner) { submitPagingData(it) }

            selectedToken.observe(viewLifecycleOwner) { openTransactionRecords(it) }
        }
    }

    internal fun showSkeleton(it: String) {
        walletViewModel.b.value = true
        // Configure the skeleton placeholder shown over the token list while loading
        val builder = pc.a(binding.a)
        builder.a = adapter
        builder.c = true
        builder.h = 20
        builder.i = true
        builder.g = 5000
        builder.d = 10
        builder.e = com.zendetor.gui.R.layout.pn_item_wallet_token_skeleton
        val screen = pc(builder)
        // screen.a is a RecyclerView; its adapter is swapped to screen.c, and hideSkeleton later
        // sets helper.b on the same list.
        screen.a.adapter = screen.c
        // The layout is frozen only when the list is not mid-layout and screen.d is set.
        if (!screen.a.isComputingLayout && screen.d) {
            screen.a.setLayoutFrozen(true)
        }
        skeletonHelper = screen
    }

    internal fun hideSkeleton(it: String) {
        walletViewModel.b.value = false
        skeletonHelper?.let { helper -> helper.a.adapter = helper.b }
    }

    private fun onRefresh(it: RefreshLayout) {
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
