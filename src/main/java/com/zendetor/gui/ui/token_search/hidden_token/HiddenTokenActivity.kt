/*
 * Shows the user's hidden tokens in a paged list, and shows an empty-state message when there are
 * none. initView must run before setListeners, because the load-state listener and
 * loadHiddenTokens both use the adapter created there. Pages come from a Pager built over HiddenTokenPagingFactory.instance.
 * They reach the adapter through LiveData that is observed with the activity's lifecycle.
 */
package com.zendetor.gui.ui.token_search.hidden_token

import android.view.View
import androidx.activity.viewModels
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.liveData
import com.zendetor.gui.R
import com.walletconnect.HiddenTokenPagingFactory
import com.walletconnect.TokenViewModel
import com.walletconnect.HiddenTokenAdapter
import com.walletconnect.TokenSearchViewModel
import com.walletconnect.BaseActivity
import com.walletconnect.PnActivityHiddenTokenBinding

class HiddenTokenActivity : BaseActivity<PnActivityHiddenTokenBinding>(R.layout.pn_activity_hidden_token) {

    private val tokenViewModel: TokenViewModel by viewModels()
    private val searchViewModel: TokenSearchViewModel by viewModels()
    lateinit var hiddenTokenAdapter: HiddenTokenAdapter


    override fun initView() {
        super.initView()
        hiddenTokenAdapter = HiddenTokenAdapter(tokenViewModel)
        binding.rvTokens.adapter = hiddenTokenAdapter
    }

    override fun setListeners() {
        super.setListeners()
        with(binding) {
            toolbar.setNavigationOnClickListener { finish() }
        }
        // The empty text appears only when three things hold: the refresh has finished, the append
        // side reports no more pages, and the adapter holds zero items. Any other state hides it
        // again. INVISIBLE keeps the view's layout space.
        hiddenTokenAdapter.addLoadStateListener { loadState ->
            if (loadState.refresh is LoadState.NotLoading
                && loadState.append.endOfPaginationReached
                && hiddenTokenAdapter.itemCount < 1
            ) {
                binding.noRecord.notice.visibility = View.VISIBLE
                binding.noRecord.setNoRecordsTitle(getString(R.string.pn_hidden_token_empty_text))
            } else {
                binding.noRecord.notice.visibility = View.INVISIBLE
            }
        }

        loadHiddenTokens()
    }

    private fun loadHiddenTokens() {
        searchViewModel.refreshTokens()
        // makes sure the view model is created
        tokenViewModel
        Pager(PagingConfig(pageSize = 1000, enablePlaceholders = false), pagingSourceFactory = HiddenTokenPagingFactory.instance)
            .liveData
            .observe(this) {
                hiddenTokenAdapter.submitData(lifecycle, it)
            }
    }

}
