// Bindings of the Collections tab (pn_fragment_wallet_nfts: the empty notice, the NFT grid and its
// pull-to-refresh) and of the NFT detail screen (pn_activity_wallet_nft_detail), which shows the NFT and its send button.
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendetor.api.infrastructure.db.table.NftInfo
import com.zendetor.gui.R

/**
 * noRecord is a nested binding of the included empty-notice layout, not a plain view. Its binding
 * adds no bound variables.
 */
abstract class PnFragmentWalletNftsBinding(
    component: DataBindingComponent?,
    root: View,
    val noRecord: PnViewNoRecordBinding,
    val rvNfts: RecyclerView,
    val nftRefreshLayout: SmartRefreshLayout
) : LayoutBinding(component, root)

/**
 * The included view is wrapped by DataBindingUtil.bind. The !! makes construction fail if that
 * view has no data-binding layout.
 */
class PnFragmentWalletNftsBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletNftsBinding(
    component,
    root,
    DataBindingUtil.bind(root.bound(R.id.noRecord))!!,
    root.bound(R.id.rvNfts),
    root.bound(R.id.nftRefreshLayout)
)

abstract class PnActivityWalletNftDetailBinding(component: DataBindingComponent?, root: View, val tvExplorer: View, val toolbar: Toolbar, val tvSend: View) : LayoutBinding(component, root) {
    /**
     * Setting nftInfo only queues a rebind. bind() runs on executePendingBindings or on the next
     * frame.
     */
    var nftInfo: NftInfo? = null
        set(value) {
            field = value
            rebind()
        }
}

class PnActivityWalletNftDetailBindingImpl(component: DataBindingComponent?, root: View) : PnActivityWalletNftDetailBinding(component, root, root.bound(R.id.tvExplorer), root.bound(R.id.toolbar), root.bound(R.id.tvSend)) {
    override fun bind() {
        // A null nftInfo returns at once and leaves whatever was shown before.
        val nftInfo = nftInfo ?: return
        ImageBindingAdapters.loadImageWithOptions(root.bound<ImageView>(R.id.ivNft), nftInfo.image, null, 8, null, null, false)
        toolbar.title = nftInfo.nftName
        // An ERC-1155 NFT named "Cat" with amount 3 shows "Cat x3"; other NFTs show the bare name.
        // A token id of 42 shows as "#42". Each text view is looked up by id on every bind.
        mapOf(
            R.id.tvNftName to nftInfo.nftName + if (nftInfo.isErc1155) " x${nftInfo.amount}" else "",
            R.id.tvDescription to nftInfo.description,
            R.id.tvContract to nftInfo.address,
            R.id.tvTokenId to "#${nftInfo.tokenId}"
        ).forEach { (id, text) -> root.bound<TextView>(id).text = text }
    }
}
