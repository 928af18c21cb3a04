/*
 * The one loading dialog of the wallet screens: show opens it, callers stop the animation and
 * dismiss the dialog when the work ends.
 */
package com.walletconnect

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Animatable
import android.widget.ProgressBar

object LoadingDialogHolder {
    var dialog: Dialog? = null
    var animation: Animatable? = null

    fun show(context: Context) {
        dialog?.dismiss()
        val progress = ProgressBar(context)
        animation = progress.indeterminateDrawable as? Animatable
        dialog = Dialog(context).apply {
            setContentView(progress)
            setCancelable(false)
            show()
        }
        animation?.start()
    }
}
