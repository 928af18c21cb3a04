/*
 * Short success / error toasts of the wallet screens, shown on the main thread.
 */
package com.zendetor.gui.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.zendetor.base.ParticleNetwork

/**
 * Shows short or long toasts with the app context, from a literal string or a string resource;
 * every public call goes through show.
 */
object ToastyUtil {
    fun showSuccess(message: String) = show(message, Toast.LENGTH_SHORT)

    fun showSuccess(@StringRes message: Int) = show(ParticleNetwork.context.getString(message), Toast.LENGTH_SHORT)

    fun showError(message: String) = show(message, Toast.LENGTH_SHORT)

    fun showError(@StringRes message: Int) = show(ParticleNetwork.context.getString(message), Toast.LENGTH_SHORT)

    fun showErrorLong(message: String) = show(message, Toast.LENGTH_LONG)

    private fun show(message: String, duration: Int) {
        // Posting to the main looper lets worker threads call in; the toast is built and shown
        // later, on that thread.
        Handler(Looper.getMainLooper()).post { Toast.makeText(ParticleNetwork.context, message, duration).show() }
    }
}
