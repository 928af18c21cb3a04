// Bindings of the send's confirm and submitted dialogs (pn_fragment_trans_confirm, pn_fragment_transaction_submitted_dialog).
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

/**
 * The caller passes the views in the order tvTo, tvAmount, tvFee, btConfirm.
 */
abstract class PnFragmentTransConfirmBinding(
    component: DataBindingComponent?,
    root: View,
    val tvTo: TextView,
    val tvAmount: TextView,
    val tvFee: TextView,
    val btConfirm: View
) : LayoutBinding(component, root)

/**
 * The ids are positional and must follow the base class's order: swapping tvTo and tvAmount would
 * show the amount in the receiver field.
 */
class PnFragmentTransConfirmBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentTransConfirmBinding(
    component, root, root.bound(R.id.tvTo), root.bound(R.id.tvAmount), root.bound(R.id.tvFee), root.bound(R.id.btConfirm)
)

/**
 * The submitted dialog's binding holds only the hash text and the done button.
 */
abstract class PnFragmentTransactionSubmittedDialogBinding(component: DataBindingComponent?, root: View, val tvHash: TextView, val btDone: View) : LayoutBinding(component, root)

class PnFragmentTransactionSubmittedDialogBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentTransactionSubmittedDialogBinding(component, root, root.bound(R.id.tvHash), root.bound(R.id.btDone))
