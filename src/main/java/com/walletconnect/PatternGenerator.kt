/*
 * Turns a seed string into a square grid of cell values and three colors. The lowercased seed is
 * folded into four ints of state, which drive a xorshift generator. Construction draws the three
 * colors first and then every cell, so output depends on both the seed and this order. Each row
 * fills its left half at random and mirrors it onto the right, which gives a pattern that is
 * symmetric left to right.
 */
package com.walletconnect

import androidx.core.graphics.ColorUtils
import java.util.Collections
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor

/**
 * Builds a horizontally mirrored pattern and three colors from a seed string,
 * using a xorshift generator seeded from the lowercased string.
 */
internal class PatternGenerator(seed: String?, length: Int) {
    var pattern: IntArray = IntArray(0)
    var color1 = 0
    var color2 = 0
    var color3 = 0
    val state = intArrayOf(0, 0, 0, 0)

    fun absorbSeed(key: String): IntArray {
        for (i in 0 until key.length) {
            val j: Int = i % 4
            // (x shl 5) - x is x * 31 with Int overflow wrapping, and characters are spread
            // round-robin over the four state slots.
            state[j] = (state[j] shl 5) - state[j] + key[i].code
        }
        return state
    }

    fun nextRandom(): Double {
        val t: Int = state[0] xor (state[0] shl 11)
        state[0] = state[1]
        state[1] = state[2]
        state[2] = state[3]
        state[3] = (state[3] xor (state[3] shr 19)) xor (t xor (t shr 8))
        // Divides by 2^31 and takes the magnitude, so the result lies in [0, 1].
        return abs(state[3] / -Integer.MIN_VALUE.toDouble())
    }

    fun buildPattern(length: Int) {
        color1 = nextColor()
        color2 = nextColor()
        color3 = nextColor()
        val data1 = ArrayList<Int>()
        // For example, length 5 gives width 3 and remainingWidth 2: the row [a,b,c] gains the
        // reversed [a,b] and becomes [a,b,c,b,a]. pattern then holds length * length values, row
        // by row.
        val width = Math.ceil(length / 2.0).toInt()
        val remainingWidth: Int = length - width
        for (row in 0 until length) {
            val rowColors = ArrayList<Int>()
            for (i in 0 until width) {
                // floor(r * 2.3) for r in [0, 1] yields only 0, 1 or 2.
                rowColors.add(floor(nextRandom() * 2.3).toInt())
            }
            val r = ArrayList<Int>()
            for (i in 0 until remainingWidth) {
                r.add(rowColors[i])
            }
            Collections.reverse(r)
            rowColors.addAll(r)
            data1.addAll(rowColors)
        }
        val data = IntArray(data1.size)
        var i = 0
        for (j in data1) {
            data[i] = (j)
            i++
        }
        pattern = data
    }

    fun nextColor(): Int {
        val h = floor(nextRandom() * 360).toFloat()
        val s = (40 + nextRandom() * 60).toFloat()
        // Four draws averaged keep lightness in 0..100 with values clustered near the middle;
        // saturation lies in 40..100.
        val l = ((nextRandom() + nextRandom() + nextRandom() + nextRandom()) * 25).toFloat()
        return ColorUtils.HSLToColor(floatArrayOf(h, s / 100f, l / 100f))
    }

    init {
        var seed = seed
        // A null seed is treated like an empty string.
        if (seed == null) {
            seed = ""
        }
        seed = seed.lowercase(Locale.getDefault())
        absorbSeed(seed)
        buildPattern(length)
    }
}
