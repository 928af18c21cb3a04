/*
 * Binds a list of CurrencyEnum values into rows that show the currency name and a selection icon,
 * and forwards row taps to an external listener. The owner sets the currencies list and the
 * listener directly. Each bind compares the row's currency with ParticleNetwork.getCurrency() to
 * show or hide the icon. Because of this, the icon moves only when rows are bound again after the
 * global currency changes.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.base.CurrencyEnum
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ParticleNetwork.getCurrency
import com.zendetor.gui.R

class CurrencyAdapter() : RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView, so the caller must trigger a refresh.
     */
    var currencies: List<CurrencyEnum> = arrayListOf()

    var listener: CurrencySelectListener? = null

    class CurrencyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val currencyName: TextView = view.findViewById(R.id.tvCurrency)!!
        val selectIcon: ImageView = view.findViewById(R.id.ivSelectStatus)!!
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): CurrencyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.pn_item_currency, parent, false)
        return CurrencyViewHolder(view)
    }

    override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
        val currency = currencies[position]
        // Compares against the current global currency at bind time. The adapter keeps no
        // selection state of its own.
        if (currency == ParticleNetwork.getCurrency()) {
            holder.selectIcon.visibility = View.VISIBLE
        } else {
            holder.selectIcon.visibility = View.GONE
        }
        holder.currencyName.text = currency.name
        // Passes the position captured when the row was bound. Taps are ignored while listener is
        // null.
        holder.itemView.setOnClickListener {
            onCurrencyClick(currency, position, it)
        }
    }

    override fun getItemCount() = currencies.size

    private fun onCurrencyClick(currencyEnum: CurrencyEnum, position: Int, view: View) {
        listener?.onCurrencySelected(currencyEnum, position)
    }

}
