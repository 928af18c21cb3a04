/*
 * Lists LanguageEnum values, one row each with the language's name and a tick on the applied one,
 * and reports a tapped row to the listener. The owner sets the list and notifies.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.base.LanguageEnum
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R

class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.Holder>() {
    var languages: List<LanguageEnum> = arrayListOf()
    var listener: LanguageSelectListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvLanguage)!!
        val selectIcon: ImageView = view.findViewById(R.id.ivSelectStatus)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.pn_item_language, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val language = languages[position]
        holder.name.text = language.value
        holder.selectIcon.visibility =
            if (language == ParticleNetwork.getAppliedLanguage()) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { listener?.onLanguageSelected(language, position) }
    }

    override fun getItemCount() = languages.size
}
