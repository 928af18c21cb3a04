/*
 * Holds a wallet list row's view and looks up its title text view once.
 */
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

class WalletViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val titleView: TextView = view.findViewById(R.id.tvWalletTitle)!!

}
