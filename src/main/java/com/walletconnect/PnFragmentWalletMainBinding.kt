// Binding of pn_fragment_wallet_main, as its callers read it: the header buttons and labels, the tab strip and the pager.
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.viewpager.widget.ViewPager
import com.zendetor.gui.R
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * The Impl below passes root.bound(R.id.name) for each of these 22 views in this same positional
 * order, so adding a view means adding a parameter here and an argument at the same place there.
 * The type each bound call asks for is inferred from these parameter types: ImageView for
 * ivChainIcon, MagicIndicator for tabIndicator, ViewPager for viewPager and TextView for the four
 * text labels. Views that callers only click or show and hide are typed as plain View.
 */
abstract class PnFragmentWalletMainBinding(
    component: DataBindingComponent?,
    root: View,
    val ivBack: View,
    val btBuy: View,
    val btReceive: View,
    val btSend: View,
    val btSwap: View,
    val tvChainName: TextView,
    val ivPnBadge: View,
    val ivAddToken: View,
    val ivBrowser: View,
    val ivChainArrow: View,
    val ivChainIcon: ImageView,
    val ivScan: View,
    val ivSetting: View,
    val ivHideStatus: View,
    val llChain: View,
    val tabIndicator: MagicIndicator,
    val llAddress: View,
    val tvSmartAccount: View,
    val tvAddress: TextView,
    val tvTotalValue: TextView,
    val tvWalletName: TextView,
    val viewPager: ViewPager
) : LayoutBinding(component, root)

// pn_fragment_wallet_main's binding: finds those views by id.
class PnFragmentWalletMainBindingImpl(component: DataBindingComponent?, root: View) : PnFragmentWalletMainBinding(
    component,
    root,
    root.bound(R.id.ivBack),
    root.bound(R.id.btBuy),
    root.bound(R.id.btReceive),
    root.bound(R.id.btSend),
    root.bound(R.id.btSwap),
    root.bound(R.id.tvChainName),
    root.bound(R.id.ivPnBadge),
    root.bound(R.id.ivAddToken),
    root.bound(R.id.ivBrowser),
    root.bound(R.id.ivChainArrow),
    root.bound(R.id.ivChainIcon),
    root.bound(R.id.ivScan),
    root.bound(R.id.ivSetting),
    root.bound(R.id.ivHideStatus),
    root.bound(R.id.llChain),
    root.bound(R.id.tabIndicator),
    root.bound(R.id.llAddress),
    root.bound(R.id.tvSmartAccount),
    root.bound(R.id.tvAddress),
    root.bound(R.id.tvTotalValue),
    root.bound(R.id.tvWalletName),
    root.bound(R.id.viewPager)
)
