/*
 * Binds popular dApp items to quick-adapter rows. Each row gets the item's title as its name text,
 * and Coil loads the item's logo into the row's icon view.
 */
package com.walletconnect

import android.widget.ImageView
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendetor.gui.R
import com.zendetor.gui.api.data.DAppsItem

class DAppsAdapter(data: MutableList<DAppsItem>) :
    BaseQuickAdapter<DAppsItem, BaseViewHolder>(R.layout.pn_item_popular_dapp, data) {

    override fun convert(holder: BaseViewHolder, item: DAppsItem) {
        holder.setText(R.id.tvName, item.title)
        holder.getView<ImageView>(R.id.ivIcon).load(item.logo)
    }
}
