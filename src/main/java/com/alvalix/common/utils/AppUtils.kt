/*
 * Asks the package manager whether an app (an outside wallet) is installed on the device.
 */
package com.alvalix.common.utils

import android.content.Context
import android.content.pm.PackageManager

object AppUtils {

    fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
