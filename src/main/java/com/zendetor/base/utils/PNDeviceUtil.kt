/*
 * Device facts the SDK asks for: whether the system is in night mode, and which app opens web
 * links by default.
 */
package com.zendetor.base.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import com.zendetor.base.ParticleNetwork

object PNDeviceUtil {

    fun isNightMode(): Boolean {
        val uiMode = ParticleNetwork.context.resources.configuration.uiMode
        return (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
}

/**
 * The package of the default browser, or "" when no app handles web links.
 */
fun Context.getDefaultBrowserPkg(): String {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
    val info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
    return info?.activityInfo?.packageName ?: ""
}
