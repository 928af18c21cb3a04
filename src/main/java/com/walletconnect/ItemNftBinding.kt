// Binding of pn_item_wallet_nft, a card of the NFT grid: the card and its image view, the NFT's
// image and name.
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.calvolia.calvolia.BR
import com.zendetor.api.infrastructure.db.table.NftInfo
import com.zendetor.gui.R
import com.zendetor.gui.ui.nft_detail.WalletNftDetailActivity

/**
 * Exposes the card and image views to callers; the name view stays private to the concrete
 * binding.
 */
abstract class ItemNftBinding(
    component: DataBindingComponent?,
    root: View,
    val rlCard: View,
    val ivIcon: ImageView
) : LayoutBinding(component, root) {
    /**
     * Stored on setVariable but never read by bind, and setting it does not trigger rebind.
     */
    var viewModel: NftViewModel? = null
    var nftDetailState: NftDetailState? = null
    /**
     * Setting the NFT triggers rebind, which refills the image, the name and the card's tap
     * target.
     */
    var nftInfo: NftInfo? = null
        set(value) {
            field = value
            rebind()
        }

    companion object {
        /**
         * The cast inside relies on pn_item_wallet_nft always inflating to this type.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemNftBinding =
            DataBindingUtil.inflate(inflater, R.layout.pn_item_wallet_nft, parent, attachToParent)
    }
}

// pn_item_wallet_nft's binding: finds the card's views and shows the NFT in them.
class ItemNftBindingImpl(component: DataBindingComponent?, root: View) : ItemNftBinding(
    component,
    root,
    root.bound(R.id.rlCard),
    root.bound(R.id.ivIcon)
) {
    private val name: TextView = root.bound(R.id.tvNftName)

    override fun bind() {
        // With no NFT set, the card keeps whatever it showed before.
        val nftInfo = nftInfo ?: return
        ImageBindingAdapters.loadImageWithOptions(ivIcon, nftInfo.image, null, 8, null, null, false)
        name.text = nftInfo.nftName
        // The listener captures the NFT bound at this moment; each rebind replaces it, so a reused
        // card opens the detail screen for its current NFT.
        rlCard.setOnClickListener { it.context.startActivity(WalletNftDetailActivity.createIntent(it.context, nftInfo)) }
    }

    /**
     * Accepts only BR.nftInfo and BR.viewModel and returns false for any other id; only nftInfo
     * changes what is shown.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            BR.nftInfo -> nftInfo = variable as NftInfo?
            BR.viewModel -> viewModel = variable as NftViewModel?
            else -> return false
        }
        return true
    }
}
