// Binding of pn_fragment_wallet_main, as its callers read it: the header buttons and labels, the tab strip and the pager.
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.viewpager.widget.ViewPager
import com.zendetor.gui.R
import net.lucode.hackware.magicindicator.MagicIndicator

abstract class a9(
    component: DataBindingComponent?,
    root: View,
    val a: View,
    val b: View,
    val c: View,
    val d: View,
    val e: View,
    val f: TextView,
    val g: View,
    val h: View,
    val i: View,
    val j: View,
    val k: ImageView,
    val l: View,
    val m: View,
    val n: View,
    val o: View,
    val p: MagicIndicator,
    val q: View,
    val r: View,
    val s: TextView,
    val t: TextView,
    val u: TextView,
    val v: ViewPager
) : LayoutBinding(component, root)

// pn_fragment_wallet_main's binding: finds those views by id.
class b9(component: DataBindingComponent?, root: View) : a9(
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
