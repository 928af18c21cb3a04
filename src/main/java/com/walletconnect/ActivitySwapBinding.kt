// Binding of pn_activity_swap, as its callers read it: the tokens, amounts, quote, fee, slippage and the swap button.
package com.walletconnect

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

/**
 * Holds the swap screen's views as typed fields for the activity to read. ActivitySwapBindingImpl
 * supplies them positionally from root.bound lookups, so the order of parameters here and the
 * order of ids there must match. Swapping two arguments of the same type would still compile and
 * bind the wrong view. Field names follow the ids, except feeErrorText, which is the view with id
 * tvFeeError. btSwap is typed TextView, so the screen can set its label.
 */
abstract class ActivitySwapBinding(
    component: DataBindingComponent?,
    root: View,
    val etAmount: EditText,
    val tvCountdown: TextView,
    val feeErrorText: TextView,
    val ivBack: View,
    val tvFromToken: TextView,
    val tvFromBalance: TextView,
    val tvToToken: TextView,
    val tvToAmount: TextView,
    val tvToBalance: TextView,
    val tvToValue: TextView,
    val rvTokens: RecyclerView,
    val tvRate: TextView,
    val tvNetworkFee: TextView,
    val ivTips: View,
    val tvSlippage: TextView,
    val btSwap: TextView,
    val tvHash: TextView
) : LayoutBinding(component, root)

// pn_activity_swap's binding: finds those views by id.
class ActivitySwapBindingImpl(component: DataBindingComponent?, root: View) : ActivitySwapBinding(
    component,
    root,
    root.bound(R.id.etAmount),
    root.bound(R.id.tvCountdown),
    root.bound(R.id.tvFeeError),
    root.bound(R.id.ivBack),
    root.bound(R.id.tvFromToken),
    root.bound(R.id.tvFromBalance),
    root.bound(R.id.tvToToken),
    root.bound(R.id.tvToAmount),
    root.bound(R.id.tvToBalance),
    root.bound(R.id.tvToValue),
    root.bound(R.id.rvTokens),
    root.bound(R.id.tvRate),
    root.bound(R.id.tvNetworkFee),
    root.bound(R.id.ivTips),
    root.bound(R.id.tvSlippage),
    root.bound(R.id.btSwap),
    root.bound(R.id.tvHash)
)
