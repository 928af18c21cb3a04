/*
 * Reads a <meta-data> value of the application from its manifest; "" when the key is absent.
 */
package com.zendetor.base.utils

import android.content.Context
import android.content.pm.PackageManager

object MetaTool {

    fun getMetaData(context: Context, key: String): String {
        val appInfo = context.packageManager.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA
        )
        return appInfo.metaData?.get(key)?.toString() ?: ""
    }
}
