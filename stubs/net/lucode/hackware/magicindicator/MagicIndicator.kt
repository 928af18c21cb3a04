/*
 * Stand-in for MagicIndicator (net.lucode.hackware, not served here): the tab strip view, the
 * common navigator with its adapter, the line indicator and the plain title view, with the members
 * the wallet home calls. The navigator lays the adapter's titles in a row, colours the selected
 * one and draws the indicator line under it; ViewPagerHelper keeps the selection on the pager's page.
 */
package net.lucode.hackware.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MagicIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var navigator: CommonNavigator? = null
        set(value) {
            field = value
            removeAllViews()
            if (value != null) addView(value, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }
}
