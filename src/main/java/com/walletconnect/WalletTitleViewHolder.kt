/*
 * Holds a wallet list row's title text view, looked up once at creation.
 */
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

class WalletTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = itemView.findViewById(R.id.tvWalletTitle)!!
}
