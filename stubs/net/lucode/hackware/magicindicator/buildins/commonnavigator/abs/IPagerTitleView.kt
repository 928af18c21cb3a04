// Stand-in for MagicIndicator's IPagerTitleView (see MagicIndicator.kt): a title that shows its selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)
    fun onDeselected(index: Int, totalCount: Int)
}
