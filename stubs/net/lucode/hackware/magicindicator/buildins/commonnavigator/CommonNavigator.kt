// Stand-in for MagicIndicator's CommonNavigator (see MagicIndicator.kt): the row of titles and the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CommonNavigator(context: Context?) : FrameLayout(context!!) {
    /**
     * Never read in this stub, which has no scroll view; in the library it sets where the selected
     * title sits as the strip scrolls.
     */
    var scrollPivotX = 0.5f
    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            build()
        }
    private val titles = LinearLayout(context)
    private var indicator: IPagerIndicator? = null
    private var selected = 0

    private fun build() {
        removeAllViews()
        titles.removeAllViews()
        val adapter = adapter ?: return
        for (index in 0 until adapter.getCount()) {
            titles.addView(adapter.getTitleView(context, index) as View, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        }
        addView(titles, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        indicator = adapter.getIndicator(context)
        addView(indicator as View, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        onPageSelected(selected)
    }

    fun onPageSelected(position: Int) {
        selected = position
        val count = titles.childCount
        for (index in 0 until count) {
            val title = titles.getChildAt(index) as IPagerTitleView
            if (index == position) title.onSelected(index, count) else title.onDeselected(index, count)
        }
        val view = titles.getChildAt(position) ?: return
        post { indicator?.onSelected(view.left, view.right) }
    }
}
