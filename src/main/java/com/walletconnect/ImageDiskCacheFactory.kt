/*
 * Builds a Coil disk cache in image_cache under the app's private files directory, capped at 512
 * MiB (1024 * 1024 * 512 bytes).
 */
package com.walletconnect

import android.content.Context
import coil.disk.DiskCache

class ImageDiskCacheFactory(private val context: Context) : () -> DiskCache {
    override fun invoke(): DiskCache {
        return DiskCache.Builder()
            .directory(context.filesDir.resolve("image_cache"))
            .maxSizeBytes(1024 * 1024 * 512L)
            .build()
    }

}
