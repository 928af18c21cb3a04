// Binding of pn_activity_swap, as its callers read it: the amount, the quote countdown and the fee error.
package com.walletconnect

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class ActivitySwapBinding(
    component: DataBindingComponent?,
    root: View,
    val etAmount: EditText,
    val tvCountdown: TextView,
    val feeErrorText: TextView
) : LayoutBinding(component, root)

// pn_activity_swap's binding: finds those views by id.
class s5(component: DataBindingComponent?, root: View) : ActivitySwapBinding(
    component,
    root,
    root.bound(R.id.etAmount),
    root.bound(R.id.tvCountdown),
    root.bound(R.id.tvFeeError)
)
