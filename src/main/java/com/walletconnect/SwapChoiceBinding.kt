// Binding of pn_fragment_swap_choice_dialog, as its callers read it: the slippage choices and the buttons.
package com.walletconnect

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class SwapChoiceBinding(
    component: DataBindingComponent?,
    root: View,
    val close: View,
    val radioGroup: RadioGroup,
    val rb1: RadioButton,
    val rb2: RadioButton,
    val rb3: RadioButton,
    val rb4: RadioButton,
    val btContinue: View
) : LayoutBinding(component, root)

// pn_fragment_swap_choice_dialog's binding: finds those views by id.
class SwapChoiceBindingImpl(component: DataBindingComponent?, root: View) : SwapChoiceBinding(
    component,
    root,
    root.bound(R.id.ivClose),
    root.bound(R.id.radioGroup),
    root.bound(R.id.rb1),
    root.bound(R.id.rb2),
    root.bound(R.id.rb3),
    root.bound(R.id.rb4),
    root.bound(R.id.btContinue)
)
