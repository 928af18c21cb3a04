/*
 * A data-binding adapter for the can_copy attribute makes a TextView copy its text to the
 * clipboard when tapped. Each copy is confirmed with a success toast.
 */
package com.walletconnect

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.blankj.utilcode.util.ClipboardUtils
import com.zendetor.gui.R
import com.zendetor.gui.utils.ToastyUtil

@BindingAdapter(
    value = ["can_copy"],
    requireAll = false
)
fun setCanCopy(textview: TextView, canCopy: Boolean) {

    if (canCopy) {
        // The trimmed text is captured once, when the binding applies, and that captured value is
        // what gets copied later.
        val txt = textview.text.toString().trim()

        // Blank text sets no listener, so the view stays as it was.
        if (!TextUtils.isEmpty(txt)) {
            textview.isClickable = true
            textview.setOnClickListener {
                copyOnClick(txt, it)
            }
        }
    }
}

fun copyOnClick(txt: String, view: View) {
    ClipboardUtils.copyText(txt)
    ToastyUtil.showSuccess(R.string.pn_copied_to_clipboard)
}
