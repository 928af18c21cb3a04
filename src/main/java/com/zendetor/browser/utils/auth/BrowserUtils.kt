/*
 * Opens web pages in the browser through an ACTION_VIEW intent: plain pages, and the auth pages,
 * whose result comes back to the launcher of the activity that opened them.
 */
package com.zendetor.browser.utils.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.zendetor.base.ParticleNetwork

object BrowserUtils {

    fun loadURI(uri: Uri) {
        loadURI(uri, ParticleNetwork.context)
    }

    fun loadURI(uri: Uri, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * browserPackage is the browser of the last login ("unset" or "" when unknown); when known,
     * the page opens there again, where the login session is.
     */
    fun loadAuthURI(
        activity: AppCompatActivity,
        launcher: ActivityResultLauncher<Intent>,
        uri: Uri,
        browserPackage: String
    ) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (browserPackage.isNotEmpty() && browserPackage != "unset") intent.setPackage(browserPackage)
        launcher.launch(intent)
    }
}
