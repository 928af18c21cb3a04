// Stand-in for MagicIndicator's IPagerIndicator (see MagicIndicator.kt): marks the selected title's span.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

interface IPagerIndicator {
    fun onSelected(left: Int, right: Int)
}
