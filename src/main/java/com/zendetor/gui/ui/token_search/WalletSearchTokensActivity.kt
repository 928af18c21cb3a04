/*
 * The screen to search tokens and add them to the wallet, opened by the home's add-token button.
 * With no keyword it lists the wallet's shown tokens, each with a hide button; a keyword lists the
 * chain's tokens of that symbol or name, or the token at that contract address, each with its add /
 * added icon (SplTokenItemBinding). It opens the hidden tokens and the custom-token screen.
 */
package com.zendetor.gui.ui.token_search

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.calvolia.calvolia.BR
import com.walletconnect.TokenViewModel
import com.walletconnect.TokenSearchViewModel
import com.walletconnect.BaseActivity
import com.walletconnect.PnActivityWalletSearchTokensBinding
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfo
import com.zendetor.gui.R
import com.zendetor.gui.ui.token_search.hidden_token.HiddenTokenActivity

class WalletSearchTokensActivity : BaseActivity<PnActivityWalletSearchTokensBinding>(R.layout.pn_activity_wallet_search_tokens) {
    private val tokenViewModel: TokenViewModel by viewModels()
    private val searchViewModel: TokenSearchViewModel by viewModels()
    private val adapter = TokensAdapter()

    override fun initView() {
        binding.rvTokens.adapter = adapter
    }

    override fun setListeners() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvHiddenTokens.setOnClickListener { startActivity(Intent(this, HiddenTokenActivity::class.java)) }
        binding.tvAddCustomToken.setOnClickListener { startActivity(Intent(this, AddCustomTokenActivity::class.java)) }
        binding.etSearch.doAfterTextChanged { searchViewModel.keyword.value = it.toString().trim() }
    }

    override fun setObserver() {
        searchViewModel.tokens.observe(this) { tokens ->
            val searching = !searchViewModel.keyword.value.isNullOrEmpty()
            binding.tvEmpty.visibility = if (searching && tokens.isEmpty()) View.VISIBLE else View.GONE
            adapter.show(getString(if (searching) R.string.pn_search_results else R.string.pn_added_tokens), searching, tokens)
        }
    }

    /** A title row, then a row per token: a search row while searching, else an added-token row. */
    private inner class TokensAdapter : RecyclerView.Adapter<RowHolder>() {
        private var title = ""
        private var searching = false
        private var tokens = emptyList<SplTokenJoinTokenInfo>()

        fun show(title: String, searching: Boolean, tokens: List<SplTokenJoinTokenInfo>) {
            this.title = title
            this.searching = searching
            this.tokens = tokens
            notifyDataSetChanged()
        }

        override fun getItemCount() = if (tokens.isEmpty()) 0 else tokens.size + 1

        override fun getItemViewType(position: Int) = when {
            position == 0 -> R.layout.pn_item_wallet_search_token_title
            searching -> R.layout.pn_item_wallet_search_token
            else -> R.layout.pn_item_wallet_search_added_token
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RowHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            if (position == 0) {
                holder.binding.setVariable(BR.title, title)
            } else {
                holder.binding.setVariable(BR.token, tokens[position - 1])
                holder.binding.setVariable(BR.viewModel, tokenViewModel)
            }
            holder.binding.executePendingBindings()
        }
    }
}

private class RowHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
