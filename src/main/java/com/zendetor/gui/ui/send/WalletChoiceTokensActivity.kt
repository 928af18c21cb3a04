/*
 * The token choice of the send screen: the wallet's shown tokens on the chain, each row a
 * TokenJoinItemBinding; the tapped token's address goes back as the result (TOKEN).
 */
package com.zendetor.gui.ui.send

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.TokenJoinItemBinding
import com.walletconnect.TokenJoinViewModel
import com.walletconnect.PnActivityWalletChoiceTokensBinding
import com.walletconnect.BaseActivity
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfoRate
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.zendetor.gui.getUserPublicKey

/**
 * Lists the tokens the database marks as selected for the current user, chain name and chain id,
 * and returns the one picked. The database LiveData refills a private list and refreshes an
 * anonymous adapter that reads that list directly. Each row binds the shared TokenJoinViewModel.
 * An emission of that model's selectedToken ends the screen with the token's address.
 */
class WalletChoiceTokensActivity : BaseActivity<PnActivityWalletChoiceTokensBinding>(R.layout.pn_activity_wallet_choice_tokens) {
    private val viewModel: TokenJoinViewModel by viewModels()
    /**
     * These are the rows on screen. The list is cleared and refilled on each database emission,
     * and the adapter's count and binds read it as it is.
     */
    private val tokens = mutableListOf<SplTokenJoinTokenInfoRate>()

    override fun initView() {
        findViewById<RecyclerView>(R.id.rvChoiceTokens)!!.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = tokens.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                DataBindingUtil.inflate<TokenJoinItemBinding>(LayoutInflater.from(parent.context), R.layout.pn_item_wallet_choice_token, parent, false)
                    .let { object : RecyclerView.ViewHolder(it.root) {} }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Each row keeps the binding it was inflated with, so getBinding can fetch it back
                // from the item view. executePendingBindings applies the new token at once, so a
                // recycled row doesn't briefly show its old token.
                DataBindingUtil.getBinding<TokenJoinItemBinding>(holder.itemView)!!.apply {
                    setViewModel(viewModel)
                    setTokenInfo(tokens[position])
                    executePendingBindings()
                }
            }
        }
    }

    override fun setObserver() {
        DBService.tokenInfoDao.getAllSelectedListLiveData(ParticleNetwork.getUserPublicKey(), ParticleNetwork.chainName, ParticleNetwork.chainId)
            .observe(this) { list ->
                tokens.clear()
                // Each database row becomes a display row. The name falls back to the symbol when
                // it is null, and an unknown amount counts as 0.0.
                tokens += list.map { SplTokenJoinTokenInfoRate(it.tokenInfo.address, it.name ?: it.symbol, it.symbol, it.tokenInfo.decimals,
                    it.logoURI, it.tokenInfo.amount?.toDouble() ?: 0.0, it.rate) }
                // The list is replaced whole, so the whole adapter is refreshed.
                findViewById<RecyclerView>(R.id.rvChoiceTokens)!!.adapter!!.notifyDataSetChanged()
            }
        viewModel.selectedToken.observe(this) {
            // Only the address is returned. Both send forms reload the token from it through
            // loadToken.
            setResult(RESULT_OK, Intent().putExtra(TOKEN, it.address))
            finish()
        }
    }

    companion object {
        const val TOKEN = "token"
    }
}
