// Binding of pn_activity_address_book, as its callers read it: the add button, the toolbar, the two tab titles and the pager.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.viewpager.widget.ViewPager
import com.zendetor.gui.R

abstract class PnActivityAddressBookBinding(
    component: DataBindingComponent?,
    root: View,
    val ivAdd: View,
    val toolbar: Toolbar,
    val tvTabAddressBook: TextView,
    val tvTabMyWallets: TextView,
    val viewPager: ViewPager
) : LayoutBinding(component, root)

// pn_activity_address_book's binding: finds those views by id.
class PnActivityAddressBookBindingImpl(component: DataBindingComponent?, root: View) : PnActivityAddressBookBinding(
    component,
    root,
    root.bound(R.id.ivAdd),
    root.bound(R.id.toolbar),
    root.bound(R.id.tvTabAddressBook),
    root.bound(R.id.tvTabMyWallets),
    root.bound(R.id.viewPager)
)
