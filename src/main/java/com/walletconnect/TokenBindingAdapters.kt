// Shows a searched token's symbol.
package com.walletconnect

import android.widget.TextView
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfo

object TokenBindingAdapters {
    /**
     * A null token or null splToken sets the text to null, and the view shows empty.
     */
    fun bindSymbol(textView: TextView, token: SplTokenJoinTokenInfo?) {
        textView.text = token?.splToken?.symbol
    }
}
