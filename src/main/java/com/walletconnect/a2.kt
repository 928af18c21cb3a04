/*
 * The gas fee dialog of an EVM transaction; a is told when the dialog closes, however it closes.
 */
package com.walletconnect

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class a2 : BottomSheetDialogFragment() {
    var a: DialogInterface.OnDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        a?.onDismiss(dialog)
    }
}
