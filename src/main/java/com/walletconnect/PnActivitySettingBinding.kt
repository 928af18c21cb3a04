// Binding of pn_activity_setting, as its callers read it: the setting rows, their values, the security dot and the version.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

/**
 * The seventeen views arrive by position in the same order the Impl passes them. Most are typed
 * only as View, so swapping two rows in that list compiles and quietly wires the wrong row; only a
 * mismatch against a Toolbar or TextView slot is caught. The class declares no variable and keeps
 * the empty bind(), so executeBindings changes nothing on screen. Callers set the texts and
 * listeners on these fields themselves.
 */
abstract class PnActivitySettingBinding(
    component: DataBindingComponent?,
    root: View,
    val viewSecurityDot: View,
    val rlAddressBook: View,
    val rlAppearance: View,
    val rlConnectedSites: View,
    val rlCurrency: View,
    val rlExperimental: View,
    val rlLanguage: View,
    val rlPrivacy: View,
    val rlAccountSecurity: View,
    val rlTerms: View,
    val rlManageWallet: View,
    val toolbar: Toolbar,
    val tvAppearance: TextView,
    val rlCommunity: View,
    val tvCurrency: TextView,
    val tvLanguage: TextView,
    val tvVersion: TextView
) : LayoutBinding(component, root)

// pn_activity_setting's binding: finds those views by id.
class PnActivitySettingBindingImpl(component: DataBindingComponent?, root: View) : PnActivitySettingBinding(
    component,
    root,
    root.bound(R.id.viewSecurityDot),
    root.bound(R.id.rlAddressBook),
    root.bound(R.id.rlAppearance),
    root.bound(R.id.rlConnectedSites),
    root.bound(R.id.rlCurrency),
    root.bound(R.id.rlExperimental),
    root.bound(R.id.rlLanguage),
    root.bound(R.id.rlPrivacy),
    root.bound(R.id.rlAccountSecurity),
    root.bound(R.id.rlTerms),
    root.bound(R.id.rlManageWallet),
    root.bound(R.id.toolbar),
    root.bound(R.id.tvAppearance),
    root.bound(R.id.rlCommunity),
    root.bound(R.id.tvCurrency),
    root.bound(R.id.tvLanguage),
    root.bound(R.id.tvVersion)
)
