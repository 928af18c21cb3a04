/*
 * Binds paged NftInfo rows into grid cards with square icons, using data binding. Paging supplies
 * items through getItem, and DiffUtil compares them by mint. Each bind pushes the shared
 * viewModel, the item and NftDetailState into the row's binding, then resizes the icon. The view
 * holder caches the app screen width once, for that resizing.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.zendetor.api.infrastructure.db.table.NftInfo

class NftListAdapter(
    val viewModel: NftViewModel
) : PagingDataAdapter<NftInfo, RecyclerView.ViewHolder>(diffCallback) {

    companion object {

        /**
         * Rows keep their identity by mint, so an updated NftInfo with the same mint is rebound in
         * place; full equals decides whether that rebind is needed.
         */
        val diffCallback = object : DiffUtil.ItemCallback<NftInfo>() {
            override fun areContentsTheSame(oldItem: NftInfo, newItem: NftInfo): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: NftInfo, newItem: NftInfo): Boolean {
                return oldItem.address == newItem.address && oldItem.tokenId == newItem.tokenId
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NftViewHolder).let { vh ->
            getItem(position)?.let { nftInfo ->
                nftInfo.let {
                    vh.binding.let {
                        it.viewModel = viewModel
                        it.nftInfo = nftInfo
                        // NftDetailState is one object shared by every row, so each bind
                        // overwrites its fields with this item's name, image and info.
                        it.nftDetailState = NftDetailState.apply {
                            nftName = nftInfo.nftName
                            image = nftInfo.image
                            this.nftInfo = nftInfo
                        }
                        // Flushes the bindings now, so the row shows the new item before
                        // RecyclerView measures it.
                        it.executePendingBindings()
                        val req = it.ivIcon.layoutParams
                        // Square icon sized to half the screen width minus the card's margins and padding
                        val size =
                            vh.screenWidth / 2 - ((it.rlCard.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                                ?: 0) * 2 -
                                    it.rlCard.paddingLeft * 2 - ConvertUtils.dp2px(10f)
                        // For example, a width of 1080px, a card left margin of 16, padding of 8
                        // and 10dp = 30px give 540 - 32 - 16 - 30 = 462px for both sides.
                        req.width = size
                        req.height = size

                    }
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NftViewHolder(
            ItemNftBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    class NftViewHolder(
        val binding: ItemNftBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object

        /**
         * Read lazily and only once per holder, so a holder keeps its first width even if the app
         * screen width changes later.
         */
        val screenWidth by lazy {
            ScreenUtils.getAppScreenWidth()
        }

    }

}
