// Shows a Solana transaction in a row: the token's logo, whether it was sent or received, and the
// amount with its sign.
package com.walletconnect

import android.widget.ImageView
import android.widget.TextView
import com.zendetor.api.infrastructure.db.table.TransInfo
import com.zendetor.gui.R
import java.math.BigDecimal

object BindingAdapters {
    private fun TransInfo.isSent() = sender == address

    fun bindTransInfo(imageView: ImageView, transInfo: TransInfo?) {
        transInfo ?: return
        ImageBindingAdapters.loadImageWithOptions(imageView, transInfo.logoURI, null, null, null, transInfo.mint, true)
    }

    fun bindTransInfo(textView: TextView, transInfo: TransInfo?) {
        transInfo ?: return
        textView.setText(if (transInfo.isSent()) R.string.pn_send else R.string.pn_receive)
    }

    /** The amount in whole tokens (the row's own decimals, else [decimals]), "-" when sent, "+" when received. */
    fun bindTransInfoWithFlag(textView: TextView, transInfo: TransInfo?, decimals: Int) {
        transInfo ?: return
        val amount = BigDecimal.valueOf(transInfo.amount).movePointLeft(transInfo.decimals ?: decimals)
        val flag = if (transInfo.isSent()) "-" else "+"
        textView.text = "$flag${amount.stripTrailingZeros().toPlainString()} ${transInfo.symbol.orEmpty()}".trim()
    }
}
