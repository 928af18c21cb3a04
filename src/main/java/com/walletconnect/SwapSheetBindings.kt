// Bindings of the swap's confirm sheet (and its layout-land twin), its tips sheet and its token rows.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

// pn_fragment_swap_confirm_dialog
abstract class PnFragmentSwapConfirmDialogBinding(
    component: DataBindingComponent?,
    root: View,
    val close: View = root.bound(R.id.ivClose),
    val tvFromAmount: TextView = root.bound(R.id.tvFromAmount),
    val tvToAmount: TextView = root.bound(R.id.tvToAmount),
    val tvMinReceived: TextView = root.bound(R.id.tvMinReceived),
    val tvSlippage: TextView = root.bound(R.id.tvSlippage),
    val btConfirm: View = root.bound(R.id.btConfirm)
) : LayoutBinding(component, root)
/**
 * It passes only the component and root; the base class's default arguments find the views.
 */
class PnFragmentSwapConfirmDialogBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentSwapConfirmDialogBinding(component, root)
/**
 * The land variant looks up the same ids, so both layouts are read through the same fields.
 */
class PnFragmentSwapConfirmDialogBindingLandImpl(component: DataBindingComponent?, root: View) : PnFragmentSwapConfirmDialogBinding(component, root)

// pn_fragment_swap_tips_dialog
abstract class PnFragmentSwapTipsDialogBinding(component: DataBindingComponent?, root: View, val close: View = root.bound(R.id.ivClose)) : LayoutBinding(component, root)
/**
 * The tips sheet's binding finds only the close view.
 */
class PnFragmentSwapTipsDialogBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentSwapTipsDialogBinding(component, root)

// pn_item_wallet_choice_swap_token
abstract class PnItemWalletChoiceSwapTokenBinding(
    component: DataBindingComponent?,
    root: View,
    val tvTokenName: TextView = root.bound(R.id.tvTokenName),
    val tvTokenAmount: TextView = root.bound(R.id.tvTokenAmount)
) : LayoutBinding(component, root)
/**
 * A choice row's binding finds the token name and amount views.
 */
class PnItemWalletChoiceSwapTokenBindingImpl(component: DataBindingComponent?, root: View) : PnItemWalletChoiceSwapTokenBinding(component, root)
