/*
 * The appearance list: a follow-system row and fixed-theme rows, each with its label and a tick on
 * the stored appearance.
 */
package com.walletconnect

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ParticleNetwork.getAppearence
import com.zendetor.gui.R

class AppearanceAdapter(items: List<AppearanceItem>) : BaseMultiItemQuickAdapter<AppearanceItem, BaseViewHolder>(items.toMutableList()) {
    init {
        addItemType(0, R.layout.pn_item_appearence_follow_system)
        addItemType(1, R.layout.pn_item_appearence_user_setting)
    }

    override fun convert(holder: BaseViewHolder, item: AppearanceItem) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setVisible(R.id.ivSelectStatus, item.theme == ParticleNetwork.getAppearence())
    }
}
