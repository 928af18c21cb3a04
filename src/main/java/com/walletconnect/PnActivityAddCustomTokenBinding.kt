// Binding of pn_activity_add_custom_token: back, the contract address field, the token found there
// (name, symbol, decimals) or why none is, and the add button.
package com.walletconnect

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class PnActivityAddCustomTokenBinding(
    component: DataBindingComponent?,
    root: View,
    val ivBack: View,
    val etAddress: EditText,
    val tvName: TextView,
    val tvSymbol: TextView,
    val tvDecimals: TextView,
    val tvError: TextView,
    val btAdd: View
) : LayoutBinding(component, root)

// pn_activity_add_custom_token's binding: finds those views by id.
class PnActivityAddCustomTokenBindingImpl(component: DataBindingComponent?, root: View) : PnActivityAddCustomTokenBinding(
    component,
    root,
    root.bound(R.id.ivBack),
    root.bound(R.id.etAddress),
    root.bound(R.id.tvName),
    root.bound(R.id.tvSymbol),
    root.bound(R.id.tvDecimals),
    root.bound(R.id.tvError),
    root.bound(R.id.btAdd)
)
