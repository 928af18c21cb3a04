/*
 * Builds the image loader's memory cache: a quarter of the app's available memory.
 */
package com.walletconnect

import android.content.Context
import coil.memory.MemoryCache

class ImageMemoryCacheFactory(private val context: Context) : () -> MemoryCache {
    override fun invoke(): MemoryCache {
        return MemoryCache.Builder(context)
            .maxSizePercent(0.25)
            .build()
    }
}
