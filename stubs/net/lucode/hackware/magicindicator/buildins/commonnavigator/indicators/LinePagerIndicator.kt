// Stand-in for MagicIndicator's LinePagerIndicator (see MagicIndicator.kt): a line under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

class LinePagerIndicator(context: Context) : View(context), IPagerIndicator {
    var lineWidth = 0f
    var lineHeight = 0f
    var yOffset = 0f
    /** 0: as wide as the title, 1: lineWidth wide, centred under it. */
    var mode = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var left = 0
    private var right = 0

    fun setColors(vararg colors: Int) {
        paint.color = colors.first()
    }

    override fun onSelected(left: Int, right: Int) {
        this.left = left
        this.right = right
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (right <= left) return
        // Mode 1 takes lineWidth here; in the library 1 fits the title's text and lineWidth needs
        // mode 2.
        val width = if (mode == 1) lineWidth else (right - left).toFloat()
        val start = (left + right - width) / 2
        val bottom = height - yOffset
        canvas.drawRect(start, bottom - lineHeight, start + width, bottom, paint)
    }
}
